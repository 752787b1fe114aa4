package com.dravono.apps.feature.briledor.exhibitor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import statefragment.BaseStateFragment;
import statefragment.StateViewModel;
import statefragment.ViewState;

import wx.f_2;

import yx.b_2;
import yx.c_2;
import yx.d_2;

/**
 * Base for ExhibitorVisitsFragment. It wraps the host context once and injects on the first
 * attach.
 */
public abstract class ExhibitorBaseFragment<T, S extends ViewState<T>, VM extends StateViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements b_2 {
  
  private ContextWrapper componentContext;

  private volatile f_2 componentManager;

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
    c_2.c(
        baseContext == null || f_2.d(baseContext) == activity,
        "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained."
    );
    ensureComponentContext();
    inject();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // The wrapper is built only once, so later attaches keep using the first host's context.
      componentContext = f_2.b(super.getContext(), this);
      contextChecked = sx.a_2.a(super.getContext());
    }
  }

  @Override
    public final Object c1() {
    return getComponentManager().c1();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the second onAttach overload does nothing.
      injected = true;
      ((ExhibitorFragmentInjector) c1()).inject((ExhibitorVisitsFragment) d_2.a(this));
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
      return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

  @Override 
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
  LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
  // The inflater is cloned so that views inflate against the context from f_2.c rather than the
  // plain host.
  return layoutInflater.cloneInContext(
  f_2.c(layoutInflater, this)
  );
  }

  public final f_2 getComponentManager() {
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

  protected f_2 createComponentManager() {
    return new f_2(this);
  }
}
