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
 * Base for ProfileSetupFragment. The package-private constructor keeps subclasses within this
 * package.
 */
public abstract class UnboardingTertiaryBaseFragment extends q_2 implements yx.b_2 {

  private ContextWrapper contextWrapper;
  private boolean contextFlag;
  private volatile f_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  UnboardingTertiaryBaseFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Only the first call builds the wrapper and records contextFlag.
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
    // Throws if reattached to another activity; instances must not be retained.
    yx.c_2.c(
        contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Flag set before the call, so injection never repeats.
      injected = true;
      ((SecondaryUnboardingComponent) c1())
          .injectFragment(
              (ProfileSetupFragment) d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public Context getContext() {
    // Detached fragments get null unless contextFlag was true at attach.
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
    // Returns a clone; the inflater from the superclass is not modified.
    return localInflater.cloneInContext(
        f_2.c(localInflater, this));
  }

  public final f_2 getComponentManager() {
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
