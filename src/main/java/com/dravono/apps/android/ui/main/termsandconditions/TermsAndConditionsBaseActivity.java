package com.dravono.apps.android.ui.main.termsandconditions;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

public abstract class TermsAndConditionsBaseActivity<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements yx.b_2 {
  private volatile wx.a_2 componentManager;

  private final Object lock = new Object();

  private wx.g_2 fragmentManagerComponent;

  private boolean injected = false;

  /**
   * inject() is triggered by the context-available callback rather than by onCreate.
   */
  TermsAndConditionsBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new c.b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  /**
   * Acts only when the application implements yx.b_2. Otherwise fragmentManagerComponent stays
   * null, and onDestroy skips it.
   */
  private void injectIfNeeded() {
    if (getApplication() instanceof yx.b_2) {
      fragmentManagerComponent = componentManager().b();
      if (fragmentManagerComponent.b()) {
        fragmentManagerComponent.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  // Double-checked lazy creation of the component manager
  public final wx.a_2 componentManager() {
    // Lock-free fast path. The volatile field makes an instance built under the lock visible to
    // other threads.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected wx.a_2 createComponentManager() {
    return new wx.a_2(this);
  }

  // Injects the members only on the first call
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a failed injection is never retried.
      injected = true;
      ((TermsScreen) c1()).injectTermsAndConditionsActivity(yx.d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return componentManager().c1();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when injectIfNeeded assigned nothing.
    if (fragmentManagerComponent != null) {
      fragmentManagerComponent.a();
    }
  }
}
