/*
 * Attaches a state-driven fragment to a Hilt fragment component and injects it as an
 * ExhibitorMembersFragment the first time it attaches. The first attach also builds the context
 * wrapper that getContext returns and later attaches reuse; the component itself comes from a
 * manager made lazily behind componentLock. Inflation and default view model creation are routed
 * through Hilt helpers as well.
 */
package com.dravono.apps.feature.bravano.members;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basestate.BaseStateFragment;
import basestate.BaseViewModel;
import basestate.ViewState;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ExhibitorMembersViewModelFragmentBase<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  /**
   * Set from the Hilt get-context flag together with the wrapper; true lets getContext return the
   * wrapper while the base context is null.
   */
  private boolean contextReady;

  /**
   * Volatile for the double-checked initialisation in getComponentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment must not be attached again to a different activity.
    final ContextWrapper cw = contextWrapper;
    // A null cw means first attach and passes; otherwise the wrapper's activity must match
    // activity by identity.
    Preconditions.checkState(cw == null || FragmentComponentManager.findActivity(cw) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before any attach contextReady is false and the base context null, so callers get null.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone get a Hilt wrapper built around the base inflater as their
    // context.
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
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

  protected void injectOnce() {
    if (!injected) {
      // Flag set ahead of inject to stop a nested call; this must be an ExhibitorMembersFragment
      // at runtime for the cast.
      injected = true;
      ((ExhibitorMembersFragmentInjector) generatedComponent()).inject((ExhibitorMembersFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
