/*
 * Gives a ProgramSpeakersFragment field injection and a wrapped context. Each onAttach overload
 * first builds the context wrapper once, then calls inject. inject takes the component from a
 * lazily created FragmentComponentManager, casts it to ProgramSpeakersInjector and passes in the
 * fragment. After attach, getContext hands out that wrapper, inflaters are cloned onto a fresh
 * wrapper, and the default ViewModel factory is wrapped by
 * DefaultViewModelFactories.getFragmentFactory.
 */
package com.dravono.apps.feature.sessions.details.speakers;

import basestate.ViewState;
import basestate.BaseViewModel;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basestate.BaseStateFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * inject() requires the result of UnsafeCasts.unsafeCast(this) to be a ProgramSpeakersFragment, so any other
 * subclass fails at that cast.
 */
public abstract class HiltSpeakersFragmentBase<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends
        BaseStateFragment<T, S, VM> implements GeneratedComponentManager<Object> {
    /**
     * Built once on the first attach and reused. It is also the reference checked by
     * onAttach(Activity).
     */
    private ContextWrapper contextWrapper;
    /**
     * Only ever written at the same moment as contextWrapper, so a true value implies the wrapper
     * exists.
     */
    private boolean contextChecked;
    /**
     * Volatile, so the unlocked fast path in getComponentManager never sees a partly built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Flipped before the injector runs, so injection happens at most once per instance, even if it
     * fails partway.
     */
    private boolean injected = false;

    /**
     * Wrapping precedes injection. When both overloads fire, the guards turn the second pass into
     * a no-op.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Copied before initContextWrapper runs, so the first attach sees null and passes.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Holds only while no wrapper exists yet or FragmentComponentManager.findActivity of the wrapper is this activity; a
        // second, different activity breaks it.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, only fall through to the wrapper when the flag allows it.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        // With a null base context this line is reached only if contextChecked is true, so the
        // wrapper from an earlier attach is returned rather than built anew.
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context from FragmentComponentManager.createContextWrapper, not the original inflater's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * The unlocked check avoids locking after creation, and the locked recheck ensures
     * createComponentManager runs at most once per instance.
     */
    public final FragmentComponentManager getComponentManager() {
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

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component implements ProgramSpeakersInjector;
            // injected is already true at that point.
            ProgramSpeakersInjector ProgramSpeakersFragment_fieldInjector = (ProgramSpeakersInjector) generatedComponent();
            ProgramSpeakersFragment programSpeakersFragment = (ProgramSpeakersFragment) UnsafeCasts.unsafeCast(this);
            ProgramSpeakersFragment_fieldInjector.injectSpeakers(programSpeakersFragment);
        }
    }
}
