/*
 * Connects the video fragment, a DefaultMvvmFragment, to Dagger Hilt and injects the concrete
 * VideoFragment through VideoFragmentInjector on the first attach. Both onAttach overloads call
 * super first, then build a wrapper around the host context and inject. The guard flag and the
 * stored wrapper make later runs do nothing. The component manager is created on demand under
 * componentLock and reached through generatedComponent. getContext, the view-model factory and the
 * layout inflater all hand out Hilt-aware versions.
 */
package com.dravono.apps.feature.chat.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class VideoHiltFragment extends DefaultMvvmFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager created under the lock is safely read outside it.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Copied from FragmentGetContextFix.isFragmentGetContextFixDisabled; when true, getContext
     * returns the wrapper even once the superclass context is null.
     */
    private boolean isContextFixNeeded;

    /**
     * Needed because androidx's onAttach(Context) calls onAttach(Activity), so both overrides may
     * run for one attach.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Comes after super.onAttach so super.getContext() is the host context when the wrapper is
        // created.
        initializeContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fail if already attached to a different activity.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Reading the wrapper before initializeContext makes a first attach pass and a reattach to
        // another activity fail.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectFragment();
    }

    private void initializeContext() {
        // The wrapper and flag are fixed by the first attach and never rebuilt.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isContextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The second check inside the lock keeps two threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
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

    protected void injectFragment() {
        if (!injected) {
            // The flag is set first, so an exception thrown by a cast or by injection is not
            // retried.
            injected = true;
            VideoFragmentInjector injector = ((VideoFragmentInjector) generatedComponent());
            // Throws ClassCastException unless the component implements VideoFragmentInjector and
            // this object is a VideoFragment.
            injector.injectFragment((VideoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A null superclass context with the flag false gives null; any other case returns the
        // stored wrapper.
        if (super.getContext() == null && !isContextFixNeeded) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is the delegate that Hilt falls back on.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the context from FragmentComponentManager.createContextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
