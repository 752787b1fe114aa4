package com.dravono.apps.feature.community.event.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

import wx.f_2;

import yx.b_2;
import yx.c_2;
import yx.d_2;

/**
 * Wraps the host context and injects once on first attach. The concrete instance must be an
 * EventFragment or the cast fails.
 */
public abstract class BaseEventFragment<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements b_2 {

    private ContextWrapper componentContext;
    private boolean contextFallback;

    /** Lazily creates the component manager, guarded by double-checked locking. */
    public final f_2 componentManager() {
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

    /**
     * Volatile is needed for double-checked locking, so other threads see a fully built manager.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A second attach must come from the activity that the stored wrapper wraps, or the check
        // fails with this message.
        c_2.c(
                wrappedContext == null || f_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        // Only the first attached context is wrapped. contextFallback is fixed at the same moment.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            contextFallback = sx.a_2.a(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {

            // Flag first, then inject. Repeated onAttach calls do nothing, and a throwing injector
            // is not retried.
            injected = true;

            EventInjector injector = (EventInjector) c1();
            injector.inject((EventFragment) d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return componentManager().c1();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless contextFallback was set.
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(
                f_2.c(baseInflater, this));
    }
}
