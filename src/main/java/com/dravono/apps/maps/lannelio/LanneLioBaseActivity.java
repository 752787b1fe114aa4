package com.dravono.apps.maps.lannelio;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.AppBaseActivity;

/**
 * Base for LanneLioMapActivity. It injects through the LanneLioMapInjectable returned by c1() once a
 * context is available, and sets up the holder in onCreate.
 */
public abstract class LanneLioBaseActivity extends AppBaseActivity implements yx.b_2 {


    private volatile wx.a_2 componentManager;
    private wx.g_2 injectedManager;

    private final Object componentLock = new Object();
    private boolean injected = false;


    LanneLioBaseActivity() {
        // Registered in the constructor so the listener exists before the context becomes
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
        // Runs only when the application implements yx.b_2. Otherwise injectedManager stays null
        // and onDestroy skips it.
        if (getApplication() instanceof yx.b_2) {
            injectedManager = getComponentManager().b();
            if (injectedManager.b()) {
                injectedManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Get the componentManager which holds the generated component.
     */
    public final wx.a_2 getComponentManager() {
        // Double-checked locking. The volatile field publishes the instance to other threads, and
        // the lock is taken only while it is still null.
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
        // Injects at most once per instance. The casts throw if c1() is not an
        // LanneLioMapInjectable.
        if (!injected) {
            injected = true;
            ((LanneLioMapInjectable) c1())
                    .injectInto((LanneLioMapActivity) yx.d_2.a(this));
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
        // This is null when onCreate did not create the manager.
        if (injectedManager != null) {
            injectedManager.a();
        }
    }


}
