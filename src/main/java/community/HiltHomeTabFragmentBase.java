/*
 * Hooks the home tab fragment into Hilt. Attaching caches a fragment-bound context wrapper and
 * injects the concrete HomeTabDecisionMakerFragment once, using the component from a
 * FragmentComponentManager created lazily under a lock. Each onAttach overload runs
 * initializeContext before injectIfNeeded, and guards make repeat calls harmless. getContext and
 * onGetLayoutInflater return wrapped contexts, and DefaultViewModelFactories builds the view model
 * factory with the superclass factory as its delegate.
 */
package community;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.feature.community.home.HomeTabDecisionMakerFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltHomeTabFragmentBase<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {

    /**
     * Created once and reused on every later attach; the Activity overload relies on it to detect
     * a different host activity.
     */
    private ContextWrapper componentContext;
    /**
     * When true, getContext returns the cached wrapper even once the base context is null.
     */
    private boolean contextIsInjected;

    /**
     * Volatile so that the first, unlocked check in getComponentManager never sees a half-built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Keeps injection to one run per instance when both onAttach overloads fire for a single
     * attach.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Passes only on first attach or when FragmentComponentManager.findActivity of the cached context is this same activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNeeded();
    }

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Repeated inside the lock so only one of two racing threads creates the manager.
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

    protected void injectIfNeeded() {
        if (!injected) {
            // Flipped before injecting, so reentrant calls are no-ops and a failed inject is not
            // retried. Casting fails with ClassCastException unless the component implements
            // HomeTabComponent and this is a HomeTabDecisionMakerFragment.
            injected = true;
            ((HomeTabComponent) generatedComponent()).inject((HomeTabDecisionMakerFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
    
    @Override
    public Context getContext() {
        // Returns null before any attach, because contextIsInjected is still false; after detach,
        // returns null only when the flag is false.
        if (super.getContext() == null && !contextIsInjected) {
            return null;
        }
        initializeContext();
        return componentContext;
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Creates a new wrapper for the cloned inflater instead of reusing componentContext, tying
        // inflated views to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
