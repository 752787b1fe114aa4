package com.dravono.apps.feature.people.connection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

import sx.a_2;

import wx.f_2;

import yx.b_2;
import yx.c_2;
import yx.d_2;

/**
 * Sets up the context wrapper and injects the concrete fragment on first attach. Both onAttach
 * overloads may run for one attach, and the guards make the repeats do nothing.
 */
public abstract class ConnectionRequestFragmentBase<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements b_2 {

    private ContextWrapper contextWrapper;

    private boolean contextAvailable;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectMembers();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = contextWrapper;
        // A first attach passes because no wrapper exists yet. On any later attach, f_2.d of the
        // stored wrapper must be the very activity passed in.
        c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectMembers();
    }

    /**
     * The body runs once. It reads super.getContext() because getContext() here calls back into
     * this method. contextAvailable is fixed at that moment.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            contextAvailable = a_2.a(super.getContext());
        }
    }

    public final f_2 getComponentManager() {
        // Double-checked locking: volatile lets the unlocked read see a fully built manager, and
        // the lock keeps creation to one call.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public final Object c1() {
        return getComponentManager().c1();
    }

    protected void injectMembers() {
        // The flag is set before injecting, so later attaches or a throwing injection never inject
        // again.
        if (!injected) {
            injected = true;
            ((ConnectionRequestFragmentInjector)c1())
                    .injectConnectionRequestFragment(((ConnectionRequestFragment)d_2.a(this)));
        }
    }

    @Override
    public Context getContext() {
        // Without a base context, the wrapper is only handed out when contextAvailable is set.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(f_2.c(inflater, this));
    }
}
