package com.dravono.apps.feature.people.list.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.BaseViewModel;

import common.ViewModelFragment;

public abstract class PeopleFragmentBase<S extends ErrorState, VM extends BaseViewModel<S>> extends ViewModelFragment<S, VM> implements yx.b_2 {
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
    // Passes only on the first attach or when reattaching to the same Activity that backs the
    // existing wrapper.
    yx.c_2.c(wrappedContext == null || wx.f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }

  private void initContext() {
    // Runs once. The first context seen fixes both the wrapper and isContextAvailable for this
    // instance.
    if(contextWrapper == null) {
      contextWrapper = wx.f_2.b(super.getContext(), this);
      isContextAvailable = sx.a_2.a(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final wx.f_2 getComponentManager() {
    // The volatile field plus a recheck under the lock keeps creation to one instance across
    // threads.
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
    // Guarded by the flag, because both onAttach overloads call this method.
    if(!injected) {
      injected = true;
      ((PeopleFragmentInjector) c1()).inject((PeopleFragment) yx.d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public Context getContext() {
    // Null is returned only before any attach with a false flag. Afterwards the cached wrapper is
    // returned.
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
    // The inflater is cloned with the context from wx.f_2.c, so inflated views use it instead of
    // the parent's.
    return inflater.cloneInContext(wx.f_2.c(inflater, this));
  }
}
