package com.dravono.apps.feature.sessions.details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;

/**
 * Abstract base that hands this instance, as a ProgramCarouselActivity, to its injector once a
 * context is available.
 */
public abstract class HiltProgramCarouselActivity<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements yx.b_2 {
  // Kept so that it can be released when the activity is destroyed.
  private wx.g_2 activityComponent;

  /**
   * Volatile for the double-checked creation in componentManager().
   */
  private volatile wx.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Injects as soon as a context is available.
   */
  HiltProgramCarouselActivity() {
    // Registered in the constructor so the listener is in place before any context arrives.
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
   * Sets up the view model creation extras, only when the application owns a generated component.
   */
  private void initViewModelCreationExtras() {
    // Skipped when the application is not a yx.b_2. activityComponent then stays null.
    if (getApplication() instanceof yx.b_2) {
      activityComponent = componentManager().b();
      // Creation extras are applied only when b() is true.
      if (activityComponent.b()) {
        activityComponent.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final wx.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
      // Set before injecting, so a listener that fires again does not inject twice. c1() must be a
      // MapInitData.
      injected = true;
      ((MapInitData) c1()).inject((ProgramCarouselActivity) yx.d_2.a(this));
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
    // Runs after super.onCreate, which has already dispatched the context listener.
    initViewModelCreationExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initViewModelCreationExtras skipped the setup.
    if (activityComponent != null) {
      activityComponent.a();
    }
  }
}
