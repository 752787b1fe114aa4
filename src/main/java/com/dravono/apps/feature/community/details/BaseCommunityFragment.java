/*
 * Injects a CommunityFragment, a generic BaseFragment subclass, through a FragmentComponentManager
 * that is created on first use and then kept. Attaching runs the platform attach, wraps the host
 * context once, and then injects through the component cast to CommunityInjector; the injected
 * flag makes later attaches skip injection. getContext returns the stored wrapper, the layout
 * inflater is cloned into a new wrapper, and the ViewModel factory comes from
 * DefaultViewModelFactories, all tied to the same manager.
 */
package com.dravono.apps.feature.community.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseCommunityFragment<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {

    /**
     * Cached wrapper of the host context; nothing here clears it, so an instance keeps its first
     * wrapper.
     */
    private ContextWrapper componentContext;
    /**
     * When true, getContext still hands back the cached wrapper after the fragment loses its host
     * context.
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

    /**
     * Called once per instance from componentManager; a subclass may override it to supply a
     * different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Volatile so that the first, unlocked check in componentManager reads a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // super.onAttach must run first, because ensureContext wraps whatever super.getContext
        // returns at that point.
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // On a repeated attach, FragmentComponentManager.findActivity of the stored context must return this same activity, or the
        // check fails with this message.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {

            // The flag is set before the injector call, so if injection throws, a later attach
            // does not try again.
            injected = true;

            CommunityInjector injector = (CommunityInjector) generatedComponent();
            // The cast to CommunityFragment is checked at runtime and throws ClassCastException if
            // this is any other subclass.
            injector.inject((CommunityFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: before the first attach, the flag is still false and super.getContext is null,
        // so null comes back and no wrapper is made.
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the usual fragment factory into DefaultViewModelFactories and returns the factory
        // it builds from it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseInflater, this));
    }
}
