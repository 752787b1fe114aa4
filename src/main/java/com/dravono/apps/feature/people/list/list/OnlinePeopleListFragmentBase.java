package com.dravono.apps.feature.people.list.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import statelist.BaseStateFragment;
import statelist.ListStateViewModel;
import statelist.ViewState;

public abstract class OnlinePeopleListFragmentBase<T, S extends ViewState<T>, VM extends ListStateViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements yx.b_2 {
  private ContextWrapper contextWrapper;

  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private boolean isContextAvailable;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // The condition holds on the first attach, when there is no wrapper yet. It also holds when
    // wx.f_2.d of the existing wrapper is this same Activity. Reattaching to another Activity
    // makes it false.
    yx.c_2.c(wrappedContext == null || wx.f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }

  private void initContext() {
    // The wrapper and the flag are captured only on the first call. Later calls keep the first
    // context, even if it changes.
    if(contextWrapper == null) {
      contextWrapper = wx.f_2.b(super.getContext(), this);
      isContextAvailable = sx.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public Context getContext() {
    // Returns null only while unattached with a false flag. Once the flag is true, the wrapper is
    // returned even after super.getContext() becomes null.
    if(super.getContext() == null && !isContextAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes inflated views receive the context from wx.f_2.c rather than the parent
    // inflater's.
    return inflater.cloneInContext(wx.f_2.c(inflater, this));
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final wx.f_2 getComponentManager() {
    // Double-checked locking on a volatile field, so only one manager is ever created per
    // fragment.
    if(componentManager == null) {
      synchronized(componentLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new instance of the component manager returned by {@link #getComponentManager()}.
   */
  protected wx.f_2 createComponentManager() {
    return new wx.f_2(this);
  }

  /**
   * Injects dependencies into this fragment once.
   */
  protected void injectFragment() {
    // The flag is set before injecting, so a second onAttach does not inject again.
    if(!injected) {
      injected = true;
      ((OnlinePeopleListFragmentInjector) c1()).inject((OnlinePeopleListFragment) yx.d_2.a(this));
    }
  }
}
