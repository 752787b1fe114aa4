/*
 * Connects the live chat room fragment to Dagger Hilt. On attach it wraps the host context and
 * then has the fragment component inject the concrete LiveChatroomFragment once. The component
 * manager is built lazily under a lock and reached through generatedComponent. The stored context
 * wrapper is shared by getContext and by the reattach check in onAttach(Activity). In both
 * overloads super.onAttach runs first, so the host exists before the wrapper is built or injection
 * runs. View models and inflated views also go through Hilt, via the overridden factory and
 * inflater.
 */
package com.dravono.apps.feature.chat.chatroom.live;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the live chat room fragment. LiveChatroomFragment is injected on the first attach.
 */
public abstract class LiveChatRoomHiltFragment<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM>
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager built inside the lock is seen fully built by threads that read it
     * without locking in getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true,
     * getContext keeps returning the wrapper even after the superclass context becomes null.
     */
    private boolean isContextFixNeeded;

    /**
     * The androidx Fragment's onAttach(Context) calls onAttach(Activity) when an activity hosts
     * it, so both overrides can run in one attach; this flag keeps the injection to one.
     */
    private boolean injected = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach so super.getContext() holds the host context when the wrapper
        // is built; after onAttach(Activity) has already run, both calls do nothing.
        initializeContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fail if already attached to a different activity.
        ContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is read before initializeContext, so on the first attach it is null and the
        // check passes; on a later attach the wrapper must resolve to this same activity instance.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectFragment();
    }

    private void initializeContext() {
        // Built once per instance; later attaches keep the first wrapper and flag, which is why a
        // different activity is rejected.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isContextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read serves the common case, and the second read
        // inside the lock stops two threads from each creating a manager.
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
            // The flag is set before the component is fetched, so if a cast or the injection
            // throws, later attaches do not retry.
            injected = true;
            LiveChatRoomFragmentInjector injector = ((LiveChatRoomFragmentInjector) generatedComponent());
            // Throws ClassCastException unless the component implements
            // LiveChatRoomFragmentInjector and this object is a LiveChatroomFragment.
            injector.injectFragment((LiveChatroomFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach with the flag false, this returns null like a plain
        // fragment; otherwise it returns the wrapper.
        if (super.getContext() == null && !isContextFixNeeded) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate that Hilt wraps.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the context from FragmentComponentManager.createContextWrapper rather than the host
        // inflater's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
