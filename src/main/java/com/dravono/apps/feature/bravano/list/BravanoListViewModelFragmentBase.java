/*
 * Gives a state-driven fragment a Hilt fragment component and uses it, on first attach, to inject
 * the instance as a BravanoListPresenter. A single context wrapper is made on attach and reused by
 * getContext, while the component manager behind generatedComponent is created lazily under a
 * lock. Inflater and view model factory calls are wrapped by Hilt helpers too.
 */
package com.dravono.apps.feature.bravano.list;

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

public abstract class BravanoListViewModelFragmentBase<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  /**
   * Holds the Hilt get-context flag as read when the wrapper is created; it decides whether
   * getContext may return the wrapper once the base context is null.
   */
  private boolean contextReady;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectOnce; both onAttach overloads call it, but only the first call injects.
   */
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
    // cw stays null until the first attach, so only a reattach is checked, against the same
    // activity instance.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // A null base context plus a false flag gives null, which is also the result before any
    // attach.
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
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          // Runs at most once: the volatile read and the re-check under componentLock stop
          // duplicate managers.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectOnce() {
    if (!injected) {
      // Set first so reentrant calls skip; the cast requires this instance to be a
      // BravanoListPresenter.
      injected = true;
      ((BravanoListPresenterInjector) generatedComponent()).inject((BravanoListPresenter) UnsafeCasts.unsafeCast(this));
    }
  }
}
