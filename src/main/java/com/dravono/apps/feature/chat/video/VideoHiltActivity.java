package com.dravono.apps.feature.chat.video;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

/**
 * Base for VonageVideoActivity. Injection runs once, from the context-available listener.
 */
public abstract class VideoHiltActivity<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements yx.b_2 {
    private volatile wx.a_2 activityComponentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    VideoHiltActivity() {
        // The listener fires at the start of super.onCreate, so injection precedes subclass
        // onCreate code.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new c.b_2() {
                    @Override
                    public void a(Context context) {
                        injectActivity();
                    }
                });
    }

    private wx.g_2 savedStateHandleHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application does not implement yx.b_2, because it is only assigned then.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    private void initializeSavedStateHandle() {
        if (getApplication() instanceof yx.b_2) {
            savedStateHandleHolder = getComponentManager().b();

            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final wx.a_2 getComponentManager() {
        // Double-checked locking on a volatile field, so concurrent callers get one instance.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected wx.a_2 createComponentManager() {
        return new wx.a_2(this);
    }

    protected void injectActivity() {
        // Keeps injection to a single run even if the listener fires again.
        if (!injected) {
            injected = true;
            VideoActivityInjector injector = ((VideoActivityInjector) c1());
            injector.injectVideoActivity((VonageVideoActivity) yx.d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory rather than replacing it.
        return vx.a_2.a(
                this,
                super.getDefaultViewModelProviderFactory());
    }
}
