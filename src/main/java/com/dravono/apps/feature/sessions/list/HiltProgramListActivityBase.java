/*
 * Gives a ProgramListActivity field injection through an ActivityComponentManager. The constructor
 * registers a listener that calls inject once a context is available. inject casts the component
 * to ProgramListActivityInjector and passes in the activity. onCreate then takes the
 * SavedStateHandleHolder from the same lazily built manager and supplies ViewModel creation extras
 * when the holder is invalid; onDestroy clears the holder.
 */
package com.dravono.apps.feature.sessions.list;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injection happens at most once and is started by ContextListener, not by onCreate;
 * UnsafeCasts.unsafeCast(this) must yield a ProgramListActivity.
 */
public abstract class HiltProgramListActivityBase<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements GeneratedComponentManager<Object> {
    private SavedStateHandleHolder lifecycleHelper;
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector runs, so the listener and any other caller together inject at most
     * once.
     */
    private boolean injected = false;

    // Injects as soon as a context becomes available to the activity.
    class ContextListener implements OnContextAvailableListener {
        ContextListener() {
        }

        @Override
        public void onContextAvailable(Context context) {
            HiltProgramListActivityBase.this.inject();
        }
    }

    /**
     * Package-private, so only classes in this package can extend it. The listener is registered
     * during construction, before any lifecycle callback.
     */
    HiltProgramListActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new ContextListener());
    }

    private void initAppComponent() {
        // Applies only when the application implements GeneratedComponentManager; otherwise lifecycleHelper stays
        // null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is first given this activity's default ViewModel creation extras.
            if (lifecycleHelper.isInvalid()) {
                lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Same double-checked locking as the fragment bases: an unlocked read of the volatile field,
     * then a recheck under componentLock, so createComponentManager runs at most once.
     */
    public final ActivityComponentManager getComponentManager() {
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
            // The component must implement ProgramListActivityInjector, or this cast throws after
            // injected is already true.
            ProgramListActivityInjector ProgramListActivity_fieldInjector = (ProgramListActivityInjector) generatedComponent();
            ProgramListActivity programListActivity = (ProgramListActivity) UnsafeCasts.unsafeCast(this);
            ProgramListActivity_fieldInjector.injectActivity(programListActivity);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity wraps with DefaultViewModelFactories.getActivityFactory, where the fragment bases use DefaultViewModelFactories.getFragmentFactory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. getComponentManager builds the manager here if inject has not
        // already done so.
        initAppComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityRetainedManager = lifecycleHelper;
        if (activityRetainedManager != null) {
            activityRetainedManager.clear();
        }
    }
}
