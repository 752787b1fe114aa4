package com.dravono.apps.feature.briledor.meet;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;

import wx.g_2;
import yx.b_2;
import yx.d_2;

/**
 * Base for BookMeetingActivity. Injection runs once, from the context-available callback inside
 * super.onCreate, before initViewModelExtras runs.
 */
public abstract class BookMeetingBaseActivity<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements b_2 {
  
  private volatile wx.a_2 componentManager;

  private final Object componentLock = new Object();

  private g_2 lifecycleComponent;

  private boolean injected = false;

  BookMeetingBaseActivity() {
    // The listener is registered during construction so it exists before the context becomes
    // available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
            new OnContextAvailableListener() {
              @Override
              public void onContextAvailable(Context context) {
                inject();
              }
            });
  }

  // Hands the creation extras to the holder only when the application owns a component.
  private void initViewModelExtras() {
    // If the application does not implement b_2, lifecycleComponent stays null and onDestroy skips
    // it.
    if (getApplication() instanceof b_2) {
      lifecycleComponent = getComponentManager().b();
      if(lifecycleComponent.b()) {
        lifecycleComponent.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final wx.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The volatile field and the lock keep concurrent first calls from creating two
          // managers.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected wx.a_2 createComponentManager() {
    return new wx.a_2(this);
  }

  protected void inject() {
    // This flag keeps a repeated context callback from injecting twice.
    if (!injected) {
      injected = true;
      ((BookMeetingActivityInjector) c1()).inject((BookMeetingActivity) d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    initViewModelExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleComponent != null) {
      lifecycleComponent.a();
    }
  }
}
