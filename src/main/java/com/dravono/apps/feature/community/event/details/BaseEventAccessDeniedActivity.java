package com.dravono.apps.feature.community.event.details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmActivity;

import wx.a_2;
import wx.g_2;

import yx.b_2;
import yx.d_2;

/**
 * Injects once when the activity's context first becomes available. The instance must be an
 * EventAccessDeniedActivity.
 */
public abstract class BaseEventAccessDeniedActivity extends DefaultMvvmActivity implements b_2 {
    private g_2 retainedHandle;

    BaseEventAccessDeniedActivity() {
        super();
        // Registered in the constructor so the listener exists before any context is available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                injectIfNeeded();
            }
        });
    }

    private void setupViewModelCreation() {
        // When the application does not implement b_2, retainedHandle stays null and onDestroy
        // skips it.
        if (getApplication() instanceof b_2) {
            retainedHandle = componentManager().b();
            if(retainedHandle.b()) {
                retainedHandle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /** Lazily creates the component manager, guarded by double-checked locking. */
    public final a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    /**
     * Volatile so the unlocked first check in componentManager() never sees a half-built manager.
     */
    private volatile a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {

            // Set first, so a throwing injector is not retried.
            injected = true;

            EventAccessDeniedInjector injector = (EventAccessDeniedInjector) c1();
            injector.inject((EventAccessDeniedActivity) d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return componentManager().c1();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewModelCreation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(retainedHandle != null) {
            retainedHandle.a();
        }
    }
}
