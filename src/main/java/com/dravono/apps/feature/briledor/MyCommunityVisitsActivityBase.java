package com.dravono.apps.feature.briledor;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmActivity;

import wx.g_2;

/**
 * Activity base; injection runs once from the context-available callback, before subclass onCreate
 * code.
 */
public abstract class MyCommunityVisitsActivityBase extends DefaultMvvmActivity implements yx.b_2 {
  private g_2 componentSavedState;

  private volatile wx.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  MyCommunityVisitsActivityBase()  {
    super();
    // Must run in the constructor; a listener added later could miss the dispatch in onCreate.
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
    // componentSavedState stays null unless the application implements yx.b_2; onDestroy checks
    // for that.
    if (getApplication() instanceof yx.b_2) {
      componentSavedState = getComponentManager().b();
      if (componentSavedState.b()) {
        componentSavedState.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * The volatile field with double-checked locking gives one shared manager.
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
      // The flag is set before injecting, so the call happens at most once even if it throws.
      injected = true;
      ((BrileDorScreen) c1()).inject((MyCommunityVisitsActivity) yx.d_2.a(this));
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
    // Null when injectIfNeeded skipped setup.
    if (componentSavedState != null) {
      componentSavedState.a();
    }
  }
}
