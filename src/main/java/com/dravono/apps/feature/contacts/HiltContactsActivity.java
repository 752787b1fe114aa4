/*
 * Base activity that injects the concrete ContactsActivity from a lazily created Hilt activity
 * component. The constructor registers a context-available listener, so injection runs during
 * super.onCreate, before the saved-state holder is linked. onCreate then links the retained
 * saved-state holder and onDestroy clears it. One component manager, created under a lock, backs
 * generatedComponent, injection and the holder. View models come from a factory wrapped with
 * Hilt's defaults.
 */
package com.dravono.apps.feature.contacts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseNavToolbarActivity;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltContactsActivity<S extends ErrorState, VM extends BaseViewModel<S>> extends BaseNavToolbarActivity<S, VM> implements GeneratedComponentManager {
    /**
     * Stays null when the Application is not a generated component manager, because the assignment
     * is skipped; onDestroy therefore checks it for null.
     */
    private SavedStateHandleHolder activityRetainedManager;
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    HiltContactsActivity() {
        registerInjectionListener();
    }

    // Injects as soon as a context is available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltContactsActivity.this.inject();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityRetainedManager = this.activityRetainedManager;
        if (activityRetainedManager != null) {
            activityRetainedManager.clear();
        }
    }

    private void initSavedStateHandles() {
        // The short-circuit && runs the assignment only for a component-manager Application.
        // Extras are set only when the holder reports itself invalid; a valid holder is left as it
        // is.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.activityRetainedManager = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.activityRetainedManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // null check stops two threads from both creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag turns every later call into a no-op, so each instance is injected at most once.
        if (!this.injected) {
            this.injected = true;
            ((ContactsActivityInjector) generatedComponent()).inject((ContactsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models created for this activity can receive
        // injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
