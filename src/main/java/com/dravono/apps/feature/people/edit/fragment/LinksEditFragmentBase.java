/*
 * Adds dependency injection to a class with onAttach callbacks, using a FragmentComponentManager
 * created on first use. Attaching stores a wrapped context and injects members once, and the
 * injection itself builds the manager via generatedComponent. getContext then returns that
 * wrapper, and onGetLayoutInflater hands out inflaters bound to freshly wrapped contexts. View
 * models are created through DefaultViewModelFactories, with the superclass factory as fallback.
 * Nothing in this class clears the three state fields after they are set.
 */
package com.dravono.apps.feature.people.edit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.SimpleViewModelActivity;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class LinksEditFragmentBase extends SimpleViewModelActivity implements GeneratedComponentManager<Object> {

    /**
     * Built once by initContext and handed out by getContext. It is the reference for the
     * same-activity check in onAttach.
     */
    private ContextWrapper contextWrapper;

    /**
     * Set only alongside contextWrapper, which guarantees the wrapper exists when this is true.
     */
    private boolean contextAvailable;

    /**
     * Volatile so that double-checked locking publishes the manager safely.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Becomes true on the first injection and stays true.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These steps run from both onAttach overloads, and only their first run has any effect.
        initContext();
        injectMembers();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = contextWrapper;
        // A first attach passes because no wrapper exists yet. On any later attach, FragmentComponentManager.findActivity of the
        // stored wrapper must be the very activity passed in.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectMembers();
    }

    /**
     * Avoids this class's getContext, which calls initContext and would recurse while
     * contextWrapper is null.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * If another thread built the manager while this one waited for the lock, the inner check
     * keeps that manager.
     */
    public final FragmentComponentManager getComponentManager() {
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
     * Subclasses may override this to supply another manager. It is called only under the lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The manager is built lazily on the first call.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectMembers() {
        // The flag is set before the call, so an injection that throws is not retried. This needs
        // the component to implement LinksEditFragmentInjector and this object to be an
        // EditContactDetailsFragment, or a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((LinksEditFragmentInjector)generatedComponent())
                    .injectLinksEditFragment(((EditContactDetailsFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Without a base context, the wrapper is only handed out when contextAvailable is set.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        // Example: after attach the base context is non-null, initContext is a no-op, and the
        // stored wrapper is returned unchanged.
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // DefaultViewModelFactories wraps the superclass factory and uses it as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every call wraps the inflater anew, separately from the stored contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
