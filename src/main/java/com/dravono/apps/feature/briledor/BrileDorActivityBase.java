package com.dravono.apps.feature.briledor;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmActivity;

import wx.g_2;

/**
 * Activity base; injection runs once from the context-available callback at the start of onCreate.
 */
public abstract class BrileDorActivityBase extends DefaultMvvmActivity implements yx.b_2 {
  private g_2 componentSavedState;

  private volatile wx.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BrileDorActivityBase()  {
    super();
    // Registered before onCreate so that the first context dispatch triggers inject.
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
    // The saved-state holder exists only under such an application; otherwise componentSavedState
    // stays null.
    if (getApplication() instanceof yx.b_2) {
      componentSavedState = getComponentManager().b();
      if (componentSavedState.b()) {
        componentSavedState.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking ensures that a single manager is created.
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
    if (!injected) {
      // Set first, so inject never runs twice, even after an exception.
      injected = true;
      ((VisitsListScreen) c1()).inject((BrileDorActivity) yx.d_2.a(this));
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
    // Null unless injectIfNeeded created it.
    if (componentSavedState != null) {
      componentSavedState.a();
    }
  }
}
