package com.dravono.apps.android.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import state.BaseStateFragment;
import state.BaseViewModel;
import state.ViewState;

public abstract class NotificationsBaseFragment<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements yx.b_2 {
  private volatile wx.f_2 componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Fails if a second attach brings a different activity, because the wrapper was built for the
    // first one.
    yx.c_2.c(wrappedActivity == null || wx.f_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    // Built only once; every later attach reuses the wrapper made from the first context.
    if (contextWrapper == null) {
      contextWrapper = wx.f_2.b(super.getContext(), this);
      isHiltContext = sx.a_2.a(super.getContext());
    }
  }

  // Double-checked lazy creation of the component manager
  public final wx.f_2 componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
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

  // Injects the members only on the first call
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a failed injection is never retried.
      injected = true;
      ((NotificationsFragmentInjector) c1()).injectNotificationsFragment(yx.d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return componentManager().c1();
  }

  @Override
  public Context getContext() {
    // Before attach, returns null as a plain fragment would, unless the stored flag says
    // otherwise.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    // Builds the wrapper lazily if getContext runs before onAttach.
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the context from wx.f_2.c, not the host's.
    return result.cloneInContext(wx.f_2.c(result, this));
  }
}
