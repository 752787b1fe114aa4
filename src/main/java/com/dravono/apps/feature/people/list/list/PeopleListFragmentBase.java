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

public abstract class PeopleListFragmentBase<T, S extends ViewState<T>, VM extends ListStateViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements yx.b_2 {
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
    // Only a null wrapper or the same Activity behind it satisfies the condition. A different
    // Activity makes it false.
    yx.c_2.c(wrappedContext == null || wx.f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }

  private void initContext() {
    // Initializes only once, so repeated onAttach or getContext calls reuse the first wrapper.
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
    // The wrapper stays reachable after detach whenever the flag captured at first attach was
    // true.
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
    // The cloned inflater carries the context from wx.f_2.c into every inflated view.
    return inflater.cloneInContext(wx.f_2.c(inflater, this));
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final wx.f_2 getComponentManager() {
    // The second check inside the lock stops concurrent first calls from creating two managers.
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
    // Both onAttach paths reach here, and the flag limits injection to once.
    if(!injected) {
      injected = true;
      ((PeopleListFragmentInjector) c1()).inject((PeopleDestination) yx.d_2.a(this));
    }
  }
}
