/*
 * Supplies CommunityDeepLinkFragment with its dependencies through a FragmentComponentManager that
 * is built on first use and kept for the life of the instance. Each onAttach overload first lets
 * the platform attach, then wraps the host context once and asks the component, cast to
 * CommunityDeepLinkInjector, to inject the fragment; the injected flag limits this to one run.
 * getContext, onGetLayoutInflater and the default ViewModel factory all go through the same
 * manager and wrapper, so injected members can be used only after attach.
 */
package com.dravono.apps.feature.community.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseCommunityDeepLinkFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Wrapper around the host context, built once by ensureContext; nothing here resets it, so
     * every later getContext call reuses it.
     */
    private ContextWrapper componentContext;
    /**
     * Read from FragmentGetContextFix when the wrapper is built; while true, getContext keeps
     * returning the wrapper even after the fragment has lost its host context.
     */
    private boolean contextFallback;
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built manager
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injection runs, so a second onAttach, or an injector call that throws, never
     * leads to a second injection.
     */
    private boolean injected = false;

    /**
     * Package-private constructors, so only classes in this package can extend this base.
     */
    BaseCommunityDeepLinkFragment() {
        super();
    }

    BaseCommunityDeepLinkFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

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
        // When a wrapper exists from an earlier attach, its activity must be this same one;
        // otherwise the check fails with the message below instead of reusing a wrapper tied to
        // the old activity.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        if (componentContext == null) {
            // Wraps whatever super.getContext returns at this moment, so super.onAttach must
            // already have run; when called from getContext, this builds only if a host context
            // exists, because contextFallback is still false before the first build.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // The component is cast to the injector interface; the explicit cast of this to
            // CommunityDeepLinkFragment is checked at runtime and throws ClassCastException for
            // any other subclass.
            CommunityDeepLinkInjector injector = (CommunityDeepLinkInjector) generatedComponent();
            injector.injectDeepLink((CommunityDeepLinkFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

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
     * Overridable hook; componentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Example: before the first attach, contextFallback is false and super.getContext is null,
        // so null is returned and no wrapper is created.
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is built around the inflater on each call, unlike the cached
        // componentContext that getContext returns.
        return baseInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseInflater, this));
    }
}
