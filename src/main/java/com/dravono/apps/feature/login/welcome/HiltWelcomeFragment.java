/*
 * Hooks Hilt injection into a fragment-style class whose concrete form is LottiePageFragment. Each
 * onAttach overload first builds a ContextWrapper once through FragmentComponentManager, then runs
 * inject(). inject() casts the fragment component to WelcomeFragmentInjector and injects this
 * object. getContext() and onGetLayoutInflater hand out contexts wrapped with this fragment
 * instead of the host's raw context. The component manager is created lazily and shared by every
 * lookup.
 */
package com.dravono.apps.feature.login.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.SimpleViewModelActivity;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltWelcomeFragment extends SimpleViewModelActivity implements GeneratedComponentManager<Object> {

    private ContextWrapper contextWrapper;

    /**
     * True when FragmentGetContextFix is disabled; getContext() then keeps returning the wrapper
     * after detach.
     */
    private boolean contextInjected;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A wrapper from an earlier attach must resolve to this same activity; attaching to a
        // different one throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContext();
        inject();
    }

    private void injectContext() {
        if(this.contextWrapper == null) {
            // Built once, from a non-null base context; later calls leave the wrapper and
            // contextInjected as they are.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily created with double-checked locking.
    public final FragmentComponentManager componentManager() {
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // Set before the injector call, so a second onAttach call skips injection.
            injected = true;
            WelcomeFragmentInjector injector = (WelcomeFragmentInjector) generatedComponent();
            // This object must be a LottiePageFragment at runtime, or the cast throws
            // ClassCastException.
            LottiePageFragment fragment = (LottiePageFragment) UnsafeCasts.unsafeCast(this);
            injector.injectWelcomeFragment(fragment);
        }
    }

    // Returns null once detached, unless the context fix is disabled.
    @Override
    public Context getContext() {
        // Trace: while attached it returns the wrapper; once detached with contextInjected false
        // it returns null; once detached with contextInjected true it returns the wrapper built at
        // attach, because contextInjected is only set alongside it.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            injectContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The clone's context wraps the inflater's own context, so views inflated through it get
        // this fragment's wrapped context.
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }
}
