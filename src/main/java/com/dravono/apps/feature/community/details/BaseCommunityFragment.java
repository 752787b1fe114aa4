package com.dravono.apps.feature.community.details;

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
 * Wraps the host context and injects once on first attach. The concrete instance must be a
 * CommunityFragment or the cast fails.
 */
public abstract class BaseCommunityFragment<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements b_2 {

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
     * Volatile is required for the double-checked read in componentManager() to see a fully built
     * manager.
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
        // On a repeated attach, f_2.d of the stored context must return this same activity, or the
        // check fails with this message.
        c_2.c(
                wrappedContext == null || f_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        // Only the first attached context is used. Later calls keep the existing wrapper and
        // contextFallback.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            contextFallback = sx.a_2.a(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {

            // Flag first, then inject. A second onAttach is a no-op, and a throwing injector is
            // not retried.
            injected = true;

            CommunityInjector injector = (CommunityInjector) c1();
            injector.inject((CommunityFragment) d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return componentManager().c1();
    }

    @Override
    public Context getContext() {
        // Returns null when detached unless contextFallback was set.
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
