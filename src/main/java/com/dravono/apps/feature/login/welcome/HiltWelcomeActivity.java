/*
 * Hooks Hilt injection into a welcome activity built on MvvmActivity rather than a web base. A
 * listener registered in the constructor calls inject() when the context becomes available.
 * inject() casts the activity component to WelcomeActivityInjector and injects this object as a
 * WelcomeActivity. After super.onCreate, injectIfNeeded links the SavedStateHandleHolder to
 * view-model creation extras, and onDestroy clears it. Every component lookup goes through the
 * lazily built ActivityComponentManager.
 */
package com.dravono.apps.feature.login.welcome;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Unlike the login and meeting variants, S has no ErrorState bound here.
 */
public abstract class HiltWelcomeActivity<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private SavedStateHandleHolder lifecycleComponent;

    /**
     * Flipped to true the first time inject() runs and never reset.
     */
    private boolean injected = false;

    HiltWelcomeActivity() {
        super();
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Skipped entirely when the application is not a GeneratedComponentManager;
        // lifecycleComponent then stays null.
        if(getApplication() instanceof GeneratedComponentManager) {
            lifecycleComponent = componentManager().getSavedStateHandleHolder();
            if(lifecycleComponent.isInvalid()) {
                lifecycleComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily created with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The cast requires the activity component to implement WelcomeActivityInjector.
            WelcomeActivityInjector injector = ((WelcomeActivityInjector) generatedComponent());
            // The runtime object must be a WelcomeActivity, otherwise ClassCastException is thrown
            // here.
            WelcomeActivity activity = (WelcomeActivity) UnsafeCasts.unsafeCast(this);
            injector.injectWelcomeActivity(activity);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory and keeps it as a fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(lifecycleComponent != null) {
            lifecycleComponent.clear();
        }
    }
}
