/*
 * Base activity that connects LanneLioMapActivity to its generated component. The one shared piece
 * is an ActivityComponentManager created lazily under a lock, and generatedComponent, injection
 * and holder setup all reach it through getComponentManager. The listener registered in the
 * constructor performs the single injection. onCreate fetches the SavedStateHandleHolder and fills
 * in its extras, and onDestroy clears it. getDefaultViewModelProviderFactory wraps the superclass
 * factory with Hilt's activity factory.
 */
package com.dravono.apps.maps.lannelio;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.AppBaseActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for LanneLioMapActivity. It injects through the LanneLioMapInjectable returned by c1() once a
 * context is available, and sets up the holder in onCreate.
 */
public abstract class LanneLioBaseActivity extends AppBaseActivity implements GeneratedComponentManager<Object> {


    /**
     * Volatile so that the double-checked lock in getComponentManager never hands out a partly
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Despite its name this is the SavedStateHandleHolder; it stays null unless the application
     * implements GeneratedComponentManager.
     */
    private SavedStateHandleHolder injectedManager;

    /**
     * Private monitor guarding only the lazy creation of componentManager.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;


    /**
     * Package-private, so only classes in this package can call it; the listener is in place
     * before any lifecycle method runs.
     */
    LanneLioBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initComponentManager() {
        // Runs only when the application implements GeneratedComponentManager. Otherwise injectedManager stays null
        // and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            injectedManager = getComponentManager().getSavedStateHandleHolder();
            if (injectedManager.isInvalid()) {
                injectedManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Get the componentManager which holds the generated component.
     */
    public final ActivityComponentManager getComponentManager() {
        // Outer read avoids locking once the manager exists; inner read stops two threads from
        // both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook; getComponentManager calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // Injects at most once per instance. The casts throw if c1() is not an
        // LanneLioMapInjectable.
        if (!injected) {
            // Set before the call, so if injectInto throws, a later callback does not try again.
            injected = true;
            ((LanneLioMapInjectable) generatedComponent())
                    .injectInto((LanneLioMapActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only after super.onDestroy returns.
        if (injectedManager != null) {
            injectedManager.clear();
        }
    }


}
