/*
 * Adds dependency injection to an activity base class through an ActivityComponentManager that is
 * built lazily. A context-available listener registered in the constructor injects members once,
 * through a component cast to EditPersonScreen. After super.onCreate, the SavedStateHandleHolder
 * is looked up and given creation extras if it is invalid, and onDestroy clears it. View-model
 * creation goes through DefaultViewModelFactories, with the superclass factory as delegate.
 */
package com.dravono.apps.feature.people.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EditProfileActivityBase<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements GeneratedComponentManager<Object> {

    /**
     * Stays null unless initViewModel finds an application that implements
     * GeneratedComponentManager.
     */
    private SavedStateHandleHolder viewModelLifecycle;

    /**
     * Volatile, so the lock-free first check in getComponentManager sees a completely built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only this package can subclass. The listener is added before onCreate
     * can run.
     */
    EditProfileActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {

        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Further callbacks do nothing because the injected flag is already true.
                injectMembers();
            }
        });
    }

    private void initViewModel() {
        // Skipped when the application does not implement GeneratedComponentManager. viewModelLifecycle then stays
        // null and onDestroy leaves it alone.
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelLifecycle = getComponentManager().getSavedStateHandleHolder();
            // Only an invalid holder gets the default creation extras, and a valid one is left
            // unchanged.
            if (viewModelLifecycle.isInvalid()) {
                viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory through DefaultViewModelFactories.getActivityFactory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the inner null check keeps a second thread from building another
        // manager after waiting on the lock.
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
     * Protected hook, called only under componentManagerLock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectMembers() {
        if (!injected) {
            // The flag flips before injecting, so a failure is not retried. The component must be
            // an EditPersonScreen and this object an EditProfileActivity, or a cast throws
            // ClassCastException.
            injected = true;
            ((EditPersonScreen)generatedComponent())
                    .injectEditProfileActivity(((EditProfileActivity)UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May create the manager here, through getComponentManager, if injection has not already
        // done so.
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initViewModel skipped the lookup.
        if (viewModelLifecycle != null) {
            viewModelLifecycle.clear();
        }
    }
}
