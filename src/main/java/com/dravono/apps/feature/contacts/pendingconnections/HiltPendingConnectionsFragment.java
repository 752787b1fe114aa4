/*
 * Base class that lazily builds a Hilt fragment component and injects the concrete
 * PendingConnectionsFragment from it on first attach. Both onAttach overloads wrap the host
 * context once and then inject. getContext and onGetLayoutInflater hand out component-aware
 * wrappers so that lookups and inflated views reach this component. View models come from a
 * factory wrapped with Hilt's defaults. One component manager, created under a lock, backs
 * generatedComponent and injection.
 */
package com.dravono.apps.feature.contacts.pendingconnections;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.SimpleViewModelActivity;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPendingConnectionsFragment extends SimpleViewModelActivity implements GeneratedComponentManager {
    /**
     * Set from the library's get-context fix flag when the wrapper is first made; when true,
     * getContext keeps returning the wrapper after the host context is gone.
     */
    private boolean contextInitialized;
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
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
        ContextWrapper contextWrapper = this.contextWrapper;
        // A later attach must resolve the existing wrapper to the same activity, otherwise
        // checkState throws IllegalStateException; the first attach passes because the wrapper is
        // still null.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            // Built only once, so later attaches reuse the first wrapper, which is why the
            // Activity overload requires the same activity.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check stops two threads from both creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Injects the fragment only on the first attach.
    protected void injectIfNeeded() {
        if (!this.injected) {
            // Set before the inject call, so any later attach, even one made during injection,
            // skips it.
            this.injected = true;
            ((PendingConnectionsFragmentInjector) generatedComponent()).inject((PendingConnectionsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Reports no context before attach, or after the host context is gone while the fix is
        // enabled; otherwise the wrapper is returned, built if needed.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation runs through a wrapper so that inflated views can reach this component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
