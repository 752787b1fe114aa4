/*
 * Brings a form fragment built on BaseStateFragment under Dagger Hilt and injects the concrete
 * FormFragment2 once through FormFragmentInjector. Attaching drives the whole path: super.onAttach
 * sets the host, initializeContext wraps the host context, and injectFragment asks the lazily
 * created component manager for the component. The wrapper and its flag are shared by getContext
 * and by the reattach check. The view-model factory and the layout inflater are replaced with
 * Hilt-aware versions.
 */
package com.dravono.apps.feature.chat.form;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basestate.BaseStateFragment;
import basestate.BaseViewModel;
import basestate.ViewState;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FormHiltFragment<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends BaseStateFragment<T, S, VM>
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so the manager published inside the lock is safely visible to the unlocked read.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext still returns the wrapper after the superclass context has become
     * null.
     */
    private boolean isContextFixNeeded;

    /**
     * Both onAttach overrides can run in one attach, because the androidx onAttach(Context) calls
     * onAttach(Activity); this flag keeps the injection to one.
     */
    private boolean injected = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach so the wrapper is built around a non-null host context.
        initializeContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fail if already attached to a different activity.
        ContextWrapper contextWrapper = this.contextWrapper;
        // A null wrapper means no earlier attach, so the check passes; otherwise the earlier
        // wrapper must belong to this exact activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectFragment();
    }

    private void initializeContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isContextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The second null check inside the lock keeps two racing threads from creating two
        // managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // The flag flips before the component is fetched, so an exception here is not retried on a
        // later attach.
        if (!injected) {
            injected = true;
            FormFragmentInjector injector = ((FormFragmentInjector) generatedComponent());
            // Throws ClassCastException unless the component implements FormFragmentInjector and
            // this object is a FormFragment2.
            injector.injectForm((FormFragment2) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no superclass context and the flag is false; otherwise
        // it returns the wrapper.
        if (super.getContext() == null && !isContextFixNeeded) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate inside Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses the context from FragmentComponentManager.createContextWrapper instead of the inflater's original one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
