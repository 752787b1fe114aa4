package com.dravono.apps.feature.community.event.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.SimpleViewModelFragment;

import wx.f_2;

import yx.b_2;
import yx.c_2;
import yx.d_2;

/**
 * Wraps the host context and injects once on first attach. The concrete instance must be an
 * AdDialogFragment for the cast to succeed.
 */
public abstract class BaseEventDetailsFragment extends SimpleViewModelFragment implements b_2 {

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
     * Volatile so the double-checked locking in componentManager() publishes a fully constructed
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
        // A repeated attach must use the activity behind the stored wrapper, or the check fails
        // with this message.
        c_2.c(
                wrappedContext == null || f_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        // Computed once from the first attached context. contextFallback decides later whether
        // getContext may return the wrapper while detached.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            contextFallback = sx.a_2.a(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {

            // Set before the injector runs, so both onAttach overloads inject only once and a
            // failure is not retried.
            injected = true;

            EventDetailsInjector injector = (EventDetailsInjector) c1();
            injector.inject((AdDialogFragment) d_2.a(this));
        }
    }

    @Override
    public final Object c1() {
        return componentManager().c1();
    }

    @Override
    public Context getContext() {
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
        // Inflates with the context from f_2.c. cloneInContext leaves the base inflater untouched.
        return baseInflater.cloneInContext(
                f_2.c(baseInflater, this));
    }
}
