package com.dravono.apps.feature.briledor.meet.meeting;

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
 * Expects MyMeetingsFragment as its subclass, because inject() casts to it.
 */
public abstract class MeetingFragmentHiltBase<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements yx.b_2 {
  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  // Where we check to make sure the component was inject()-ed.
  private boolean injected = false;

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  public final wx.f_2 getComponentManager() {
    // Unlocked fast path. The lock is taken only while the manager is still null.
    if (componentManager == null) {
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
      // Set before the call, so re-entry or a second onAttach overload does nothing.
      injected = true;
      ((MeetingFragmentInjector) c1()).injectMeeting((MyMeetingsFragment) yx.d_2.a(this));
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
    // Holds only when no wrapper exists yet, or when wx.f_2.d(wrapper) is this activity.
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
    // Once the wrapper exists, hasParentContext can keep this non-null after the host context
    // clears.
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
