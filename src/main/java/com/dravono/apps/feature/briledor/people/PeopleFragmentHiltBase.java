package com.dravono.apps.feature.briledor.people;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import viewstate.BaseStateFragment;
import viewstate.BaseViewModel;
import viewstate.ViewState;

/**
 * Expects MyConnectionsFragment as its subclass, because inject() casts to it.
 */
public abstract class PeopleFragmentHiltBase<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements yx.b_2 {
  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  // Where we check to make sure the component was inject()-ed.
  private boolean injected = false;

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  public final wx.f_2 getComponentManager() {
    if (componentManager == null) {
      // Once the manager is set, callers skip the lock. The volatile field ensures they see it
      // fully built.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected wx.f_2 createComponentManager() {
    return new wx.f_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so only the first onAttach call injects.
      injected = true;
      ((PeopleFragmentInjector) c1()).injectPeople((MyConnectionsFragment) yx.d_2.a(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The first attach passes. Later ones must be for the same activity instance as
    // wx.f_2.d(wrapper).
    yx.c_2.c(wrapper == null || wx.f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = wx.f_2.b(super.getContext(),this);
      hasParentContext = sx.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only without a host context and without hasParentContext. Otherwise it returns
    // the first-built wrapper.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  // Inflated views get the component-aware context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(wx.f_2.c(inflater, this));
  }
}
