package com.dravono.apps.maps;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

/**
 * Base for MapIndoorsActivity. It injects through the component returned by c1() once a context is
 * available, and sets up the holder from getComponentManager().b() in onCreate.
 */
public abstract class MapIndoorsBaseActivity<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements yx.b_2 {


    private volatile wx.a_2 componentManager;
    private wx.g_2 componentManagerHolder;

    private final Object componentLock = new Object();
    private boolean injected = false;


    MapIndoorsBaseActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available. A later registration could miss that event.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void initComponentManager() {
        // Runs only when the application implements yx.b_2. Otherwise the holder stays null and
        // onDestroy skips it.
        if (getApplication() instanceof yx.b_2) {
            componentManagerHolder = getComponentManager().b();
            if (componentManagerHolder.b()) {
                componentManagerHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Get the componentManager which holds the generated component.
     */
    public final wx.a_2 getComponentManager() {
        // Double-checked locking. The volatile field makes the created instance visible to other
        // threads, and the first check avoids the lock after creation.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected wx.a_2 createComponentManager() {
        return new wx.a_2(this);
    }

    protected void injectActivity() {
        // The flag limits injection to once per instance, even if the listener fires again. The
        // casts throw if c1() is not a MapScreen.
        if (!injected) {
            injected = true;
            ((MapScreen) c1())
                    .injectMapIndoorsActivity((MapIndoorsActivity) yx.d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when onCreate did not create the holder.
        if (componentManagerHolder != null) {
            componentManagerHolder.a();
        }
    }


}
