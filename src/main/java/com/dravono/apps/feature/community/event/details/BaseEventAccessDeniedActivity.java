/*
 * Injects EventAccessDeniedActivity through an ActivityComponentManager built on first use, and
 * keeps its SavedStateHandleHolder in step with the activity lifecycle. The constructor registers
 * a context-available listener, so injection runs once the activity has its context, and the
 * injected flag limits it to one run. After super.onCreate, the holder is fetched and, if it
 * reports itself invalid, given creation extras; onDestroy clears it. The default ViewModel
 * factory comes from DefaultViewModelFactories.getActivityFactory.
 */
package com.dravono.apps.feature.community.event.details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseEventAccessDeniedActivity extends DefaultMvvmActivity implements GeneratedComponentManager<Object> {
    private SavedStateHandleHolder retainedHandle;

    BaseEventAccessDeniedActivity() {
        super();
        // Registered in the constructor so that the listener is in place before the activity's
        // context becomes available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    private void setupViewModelCreation() {
        // When the application does not implement GeneratedComponentManager, retainedHandle stays null and onDestroy
        // skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            retainedHandle = componentManager().getSavedStateHandleHolder();
            // Extras are written only when isInvalid reports true; otherwise the holder is left as
            // it is.
            if(retainedHandle.isInvalid()) {
                retainedHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /** Lazily creates the component manager, guarded by double-checked locking. */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Overridable hook; componentManager calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {

            // Set before the injector call, so a failed injection is not retried on a later
            // context callback.
            injected = true;

            EventAccessDeniedInjector injector = (EventAccessDeniedInjector) generatedComponent();
            // The cast to EventAccessDeniedActivity is checked at runtime and throws
            // ClassCastException for any other subclass.
            injector.inject((EventAccessDeniedActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has returned.
        setupViewModelCreation();
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared only after super.onDestroy has finished.
        super.onDestroy();
        if(retainedHandle != null) {
            retainedHandle.clear();
        }
    }
}
