package com.dravono.apps.legacy.unboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.q_2;
import androidx.lifecycle.ViewModelProvider;

import wx.f_2;

import yx.d_2;

/**
 * Base for PasswordOnboardingFragment. The package-private constructor limits subclasses to this
 * package.
 */
public abstract class UnboardingBaseFragment extends q_2 implements yx.b_2 {
  private ContextWrapper contextWrapper;
  private boolean contextFlag;
  private volatile f_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  UnboardingBaseFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Runs once; it needs the superclass context that onAttach has just set.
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
    // Throws if the fragment is reattached to a different activity.
    yx.c_2.c(
        contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so injection happens at most once per instance.
      injected = true;
      ((PrimaryUnboardingComponent) c1())
          .injectFragment(
              (PasswordOnboardingFragment) d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public Context getContext() {
    // While detached, this is null unless contextFlag was set.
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
    return localInflater.cloneInContext(
        f_2.c(localInflater, this));
  }

  public final f_2 getComponentManager() {
    // Double-checked locking on a volatile field. createComponentManager runs at most once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }
}
