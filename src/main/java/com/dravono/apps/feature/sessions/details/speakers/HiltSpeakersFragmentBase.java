package com.dravono.apps.feature.sessions.details.speakers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import screen.BaseStateFragment;

/**
 * inject() requires the result of yx.d_2.a(this) to be a ProgramSpeakersFragment, so any other
 * subclass fails at that cast.
 */
public abstract class HiltSpeakersFragmentBase<T, S extends screen.ViewState<T>, VM extends screen.StateViewModel<T, S>> extends
        BaseStateFragment<T, S, VM> implements yx.b_2 {
    private ContextWrapper contextWrapper;
    private boolean contextChecked;
    private volatile wx.f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Holds only while no wrapper exists yet or wx.f_2.d of the wrapper is this activity; a
        // second, different activity breaks it.
        yx.c_2.c(contextWrapper == null || wx.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Runs once: wrapper and contextChecked are set together and never reset, so later
            // calls reuse both.
            contextWrapper = wx.f_2.b(super.getContext(), this);
            contextChecked = sx.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }

    @Override
    public Context getContext() {
        // Before attach, only fall through to the wrapper when the flag allows it.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context from wx.f_2.c, not the original inflater's.
        return inflater.cloneInContext(wx.f_2.c(inflater, this));
    }

    public final wx.f_2 getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking; volatile makes the unlocked read see a fully built manager,
            // and only one is ever created.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected wx.f_2 createComponentManager() {
        return new wx.f_2(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before the casts, so either onAttach overload injects at most once, and a
            // throwing cast is not retried.
            injected = true;
            // ClassCastException here if the object from c1() does not implement
            // ProgramSpeakersInjector.
            ProgramSpeakersInjector ProgramSpeakersFragment_fieldInjector = (ProgramSpeakersInjector) c1();
            ProgramSpeakersFragment programSpeakersFragment = (ProgramSpeakersFragment) yx.d_2.a(this);
            ProgramSpeakersFragment_fieldInjector.injectSpeakers(programSpeakersFragment);
        }
    }
}
