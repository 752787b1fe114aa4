/*
 * Routes the fragment's context, layout inflater and default view model factory through Hilt
 * helpers tied to one lazily built fragment component. Both onAttach overloads build the context
 * wrapper before calling injectOnce, which casts the component to BravanoListFragmentInjector. The
 * injected flag limits injection to one call per instance, whichever overload runs first.
 */
package com.dravono.apps.feature.bravano.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.BaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import shared.FplanWebView;

/**
 * Web-view base fragment that owns an injection component, wraps the host context and injects
 * BravanoFragment on first attach.
 */
public abstract class BravanoListBaseFragment<S extends ErrorState, VM extends BaseViewModel<S>> extends FplanWebView<S, VM> implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private boolean contextReady;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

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
    // Passes while no wrapper exists; afterwards the wrapper's activity must be the very instance
    // passed in.
    Preconditions.checkState(cw == null || FragmentComponentManager.findActivity(cw) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read only on the call that builds the wrapper, so later changes to the flag are not picked
      // up.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          // Double-checked under componentLock so concurrent first calls create one manager
          // between them.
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
      // Set before inject so a reentrant call does nothing; the cast requires the instance to be a
      // BravanoFragment.
      injected = true;
      ((BravanoListFragmentInjector) generatedComponent()).inject((BravanoFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Although declared after the methods, it is initialised at construction, so it reads false
   * before any attach.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the recorded flag is false, a null base context, including before the first attach,
    // gives null here.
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
    // Views inflated through the clone receive a Hilt wrapper of the base inflater as their
    // context.
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }
}
