package com.dravono.apps.feature.briledor.exhibitor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basestate.BaseStateFragment;
import basestate.BaseViewModel;
import basestate.ViewState;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for ExhibitorVisitsFragment. It wraps the host context once and injects on the first
 * attach.
 */
public abstract class ExhibitorBaseFragment<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements GeneratedComponentManager<Object> {
  
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private boolean contextChecked;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper baseContext = componentContext;
    // A first attach passes because nothing is wrapped yet. A later attach fails if its activity
    // differs from the one behind the stored wrapper.
    Preconditions.checkState(
        baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained."
    );
    ensureComponentContext();
    inject();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // The wrapper is built only once, so later attaches keep using the first host's context.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
    public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the second onAttach overload does nothing.
      injected = true;
      ((ExhibitorFragmentInjector) generatedComponent()).inject((ExhibitorVisitsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  // Detached fragments report no context unless the flag says otherwise.
  @Override
    public Context getContext() {
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    // When detached, this is reached only if the flag is set, and the stored wrapper is returned.
    ensureComponentContext();
    return componentContext;
  }

  @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

  @Override 
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
  LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
  // The inflater is cloned so that views inflate against the context from FragmentComponentManager.createContextWrapper rather than the
  // plain host.
  return layoutInflater.cloneInContext(
  FragmentComponentManager.createContextWrapper(layoutInflater, this)
  );
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The volatile field and the lock ensure only one manager is built under concurrent
          // first calls.
          componentManager =createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
