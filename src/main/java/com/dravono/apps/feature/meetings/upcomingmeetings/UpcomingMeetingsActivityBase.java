package com.dravono.apps.feature.meetings.upcomingmeetings;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

import wx.g_2;

/**
 * Activity base; members are injected from the context-available callback, which runs at the start
 * of onCreate, before subclass code.
 */
public abstract class UpcomingMeetingsActivityBase<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements yx.b_2 {
  private g_2 componentSavedState;

  private volatile wx.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  UpcomingMeetingsActivityBase()  {
    super();
    // Registered in the constructor so the listener is in place before onCreate dispatches it.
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

  // Sets up the saved-state holder when the application hosts a generated component
  private void injectIfNeeded() {
    // Only under such an application is componentSavedState set; otherwise it stays null and
    // onDestroy does nothing with it.
    if (getApplication() instanceof yx.b_2) {
      componentSavedState = getComponentManager().b();
      if (componentSavedState.b()) {
        componentSavedState.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking, so exactly one manager is created per activity.
   */
  public final wx.a_2 getComponentManager() {
    if (componentManager == null) {
        synchronized (componentManagerLock) {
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

  protected void inject() {
    // Set before inject runs, so a second callback or a failed inject never injects twice.
    if (!injected) {
      injected = true;
      ((UpcomingMeetingsActivityComponent) c1()).inject((UpcomingMeetingsActivity) yx.d_2.a(this));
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
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Released only if onCreate created it.
    if (componentSavedState != null) {
      componentSavedState.a();
    }
  }
}
