/*
 * Injects an AdDialogFragment, built on SimpleViewModelFragment, through a
 * FragmentComponentManager created on first use and kept for the life of the instance. Either
 * attach path wraps the host context once and then calls EventDetailsInjector.inject on the
 * fragment; the injected flag stops a repeat injection. getContext, onGetLayoutInflater and the
 * ViewModel factory all depend on this same manager, so members set by injection are present only
 * after the first attach.
 */
package com.dravono.apps.feature.community.event.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.SimpleViewModelFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseEventDetailsFragment extends SimpleViewModelFragment implements GeneratedComponentManager<Object> {

    /**
     * Created once by ensureContext and reused by every later getContext call.
     */
    private ContextWrapper componentContext;
    /**
     * Captured together with the wrapper; it decides whether getContext returns null once the host
     * context is gone.
     */
    private boolean contextFallback;

    /** Lazily creates the component manager, guarded by double-checked locking. */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    /**
     * Volatile so that the unlocked first check in componentManager reads a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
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
        // On a second attach, the earlier wrapper must resolve to this same activity; a different
        // activity fails the check.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        if (componentContext == null) {
            // Wraps super.getContext as it is right now, so this is valid only after
            // super.onAttach has set the host.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {

            // The flag is set before injecting, so an exception from the injector does not lead to
            // a second attempt.
            injected = true;

            EventDetailsInjector injector = (EventDetailsInjector) generatedComponent();
            // The cast to AdDialogFragment is checked at runtime and throws ClassCastException if
            // this is any other subclass.
            injector.inject((AdDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: on a call before any attach, contextFallback is false and super.getContext is
        // null, so the result is null.
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns the factory that DefaultViewModelFactories builds around the fragment's usual
        // one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflates with the context from FragmentComponentManager.createContextWrapper. cloneInContext leaves the base inflater untouched.
        return baseInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseInflater, this));
    }
}
