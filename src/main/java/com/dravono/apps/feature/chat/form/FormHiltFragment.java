package com.dravono.apps.feature.chat.form;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import state.BaseStateFragment;
import state.BaseStateViewModel;
import state.ViewState;

/**
 * Base for form fragments. FormFragment2 is injected once, on the first attach.
 */
public abstract class FormHiltFragment<T, S extends ViewState<T>, VM extends BaseStateViewModel<T, S>> extends BaseStateFragment<T, S, VM>
        implements yx.b_2 {
    private volatile wx.f_2 componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean isContextFixNeeded;

    private boolean injected = false;


    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads do the same setup. The null check and the injected flag keep
        // repeats from redoing it.
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fail if already attached to a different activity.
        ContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is kept from the first attach. A different activity on reattach would leave
        // it stale, so the check rejects it.
        yx.c_2.c(
                contextWrapper == null || wx.f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectFragment();
    }

    private void initializeContext() {
        // Computed once. Later attaches reuse the first context's wrapper and flag.
        if (this.contextWrapper == null) {
            this.contextWrapper = wx.f_2.b(super.getContext(), this);
            this.isContextFixNeeded = sx.a_2.a(super.getContext());
        }
    }

    public final wx.f_2 getComponentManager() {
        // Double-checked locking on a volatile field, so only one instance is ever created.
        if (componentManager == null) {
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

    protected void injectFragment() {
        // Prevents a second injection when both onAttach overloads are called.
        if (!injected) {
            injected = true;
            FormFragmentInjector injector = ((FormFragmentInjector) c1());
            injector.injectForm((FormFragment2) yx.d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }

    @Override
    public Context getContext() {
        // Null while detached, unless isContextFixNeeded was set. Then the stored wrapper outlives
        // detach.
        if (super.getContext() == null && !isContextFixNeeded) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.b(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses the context from wx.f_2.c instead of the inflater's original one.
        return inflater.cloneInContext(wx.f_2.c(inflater, this));
    }
}
