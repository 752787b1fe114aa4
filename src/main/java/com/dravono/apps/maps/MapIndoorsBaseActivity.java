/*
 * Base activity that ties MapIndoorsActivity to a generated dependency component. A lazily created
 * ActivityComponentManager is the shared state: generatedComponent, injection and holder setup all
 * reach it through getComponentManager. The constructor registers a context-available listener
 * that performs the injection once, casting the component to MapScreen. onCreate fetches the
 * SavedStateHandleHolder and gives it view model creation extras when it is invalid, and onDestroy
 * clears that holder. getDefaultViewModelProviderFactory wraps the default factory with Hilt's
 * activity factory.
 */
package com.dravono.apps.maps;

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

/**
 * The type parameters pass straight through to MvvmActivity; implementing
 * GeneratedComponentManager exposes generatedComponent through that interface.
 */
public abstract class MapIndoorsBaseActivity<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements GeneratedComponentManager<Object> {


    /**
     * Volatile so that the double-checked lock in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Remains null unless initComponentManager ran with an application that implements
     * GeneratedComponentManager.
     */
    private SavedStateHandleHolder componentManagerHolder;

    /**
     * Private monitor used only for the lazy creation of componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Keeps a repeated context-available callback from injecting a second time.
     */
    private boolean injected = false;


    /**
     * Package-private, so only classes in this package can call it; registering the listener here
     * sets up injection before any lifecycle method runs.
     */
    MapIndoorsBaseActivity() {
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
        // Runs only when the application implements GeneratedComponentManager. Otherwise the holder stays null and
        // onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManagerHolder = getComponentManager().getSavedStateHandleHolder();
            // Extras are supplied only when the holder reports itself invalid; a valid holder
            // keeps the extras it already has.
            if (componentManagerHolder.isInvalid()) {
                componentManagerHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Get the componentManager which holds the generated component.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer read skips the lock once the manager exists, and the
        // inner read stops two threads from each creating one.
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
     * Overridable factory hook; getComponentManager calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Both casts throw if the generated component is not a MapScreen or this activity is not a
     * MapIndoorsActivity. Because the flag is set before the call, a failed injection is not
     * retried.
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((MapScreen) generatedComponent())
                    .injectMapIndoorsActivity((MapIndoorsActivity) UnsafeCasts.unsafeCast(this));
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
        // The holder is cleared only after super.onDestroy has returned.
        super.onDestroy();
        if (componentManagerHolder != null) {
            componentManagerHolder.clear();
        }
    }


}
