package com.dravono.apps.feature.sessions.rate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

import wx.f_2;

import yx.b_2;
import yx.c_2;
import yx.d_2;

/**
 * Base for SessionRateFragment. It wraps the context and injects exactly once, from onAttach.
 */
public abstract class SessionRateBaseFragment<S, VM extends BaseViewModel<S>>
    extends BaseFragment<S, VM> implements b_2 {

  private ContextWrapper contextWrapper;
  private boolean contextFlag;
  private volatile f_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Built only once. contextFlag is captured at the same moment, from the same superclass
      // context.
      contextWrapper = f_2.b(super.getContext(), this);
      contextFlag = sx.a_2.a(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws when a second attach names a different activity. Instances must not outlive their
    // activity.
    c_2.c(
        contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock so that two threads create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager that is used by {@link #getComponentManager()}
   *
   * <p>Subclasses can override this method to provide their own customized
   * {@link f_2}.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SessionRateComponent) c1())
          .injectFragment(
              (SessionRateFragment) d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public Context getContext() {
    // Returns null only when the superclass context is null and contextFlag is false.
    if (super.getContext() == null && !contextFlag) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a cloned inflater; the superclass inflater is left
    // unchanged.
    return localInflater.cloneInContext(
        f_2.c(localInflater, this));
  }
}
