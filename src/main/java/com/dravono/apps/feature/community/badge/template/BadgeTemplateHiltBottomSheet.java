/*
 * Lets the badge template bottom sheet, a Material BottomSheetDialogFragment, receive Dagger Hilt
 * injection. On the first attach it wraps the host context and injects the concrete
 * BadgeTemplateFragment through BadgeTemplateInjector. The component manager is declared last, but
 * the first generatedComponent call still creates it lazily under componentLock. The stored
 * wrapper backs getContext and the reattach check. The dialog's inflater and the view-model
 * factory are replaced with Hilt-aware versions.
 */
package com.dravono.apps.feature.community.badge.template;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BadgeTemplateHiltBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();
    /**
     * Volatile, so the manager built under componentLock is safely visible to the unlocked read in
     * getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * The androidx onAttach(Context) calls onAttach(Activity), so both overrides can run in one
     * attach; this flag keeps the injection to one.
     */
    private boolean injected = false;
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper after the superclass context becomes null.
     */
    private boolean isContextFixNeeded;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Follows super.onAttach so the wrapper is created around a non-null host context.
        initializeContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fail if already attached to a different activity.
        ContextWrapper contextWrapper = this.contextWrapper;
        // A null wrapper means this is the first attach; otherwise the earlier wrapper must
        // resolve to this same activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectFragment();
    }

    /**
     * Package-private, so only subclasses in the same package can extend it.
     */
    BadgeTemplateHiltBottomSheet() {}

    private void initializeContext() {
        // The first attach fixes the wrapper and flag; later calls reuse them.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isContextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before the component is fetched, so an exception here is not retried
            // on a later attach.
            injected = true;
            BadgeTemplateInjector injector = ((BadgeTemplateInjector) generatedComponent());
            // Throws ClassCastException unless the component implements BadgeTemplateInjector and
            // this object is a BadgeTemplateFragment.
            injector.injectTemplate((BadgeTemplateFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no superclass context and the flag is false; otherwise
        // it returns the wrapper.
        if (super.getContext() == null && !isContextFixNeeded) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is the delegate inside Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The dialog's views inflate against the context from FragmentComponentManager.createContextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking creates the manager once, even if several threads ask first at
        // the same time.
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
}
