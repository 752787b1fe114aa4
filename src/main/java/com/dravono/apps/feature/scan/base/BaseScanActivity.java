/*
 * Base scan activity, generic over an error state and its ViewModel, that injects ScanActivity
 * through Hilt. It creates its ActivityComponentManager lazily, and injects once the context
 * becomes available. It also routes default ViewModel creation through Hilt's activity factory.
 * When the application is a GeneratedComponentManager, onCreate fetches the component's
 * SavedStateHandleHolder, and onDestroy clears it.
 */
package com.dravono.apps.feature.scan.base;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseNavToolbarActivity;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseScanActivity<S extends ErrorState, VM extends BaseViewModel<S>> extends BaseNavToolbarActivity<S, VM> implements GeneratedComponentManager {
  /**
   * Holds the SavedStateHandleHolder, not a component manager. It stays null unless the
   * application implements GeneratedComponentManager.
   */
  private SavedStateHandleHolder componentManager;
  /**
   * Volatile so the double-checked locking in getComponentManager publishes only a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentHolder;
  private final Object componentLock = new Object();
  /**
   * Set on the first inject call, so any repeat call does nothing.
   */
  private boolean injected = false;

  /**
   * Registering here makes injection run during super.onCreate, when androidx dispatches context
   * availability, before initComponentManager.
   */
  BaseScanActivity() {
    registerContextListener();
  }
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {BaseScanActivity.this.inject();}
    });
  }
  private void initComponentManager() {
    if (getApplication() instanceof GeneratedComponentManager) {
      this.componentManager = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder has no extras yet, so the default ViewModel creation extras are
      // supplied.
      if (this.componentManager.isInvalid()) {
        this.componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  public final ActivityComponentManager getComponentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        // The second check under the lock keeps two racing threads from each building a manager.
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component does not implement ScanScreen.
      ScanScreen injector = (ScanScreen) generatedComponent();
      injector.injectScanActivity((ScanActivity) UnsafeCasts.unsafeCast(this));
    }
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory;
    defaultFactory = super.getDefaultViewModelProviderFactory();
    // Hilt-annotated ViewModels are built from the component, and the rest go to the superclass
    // factory.
    return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initComponentManager();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.clear();
    }
  }
}
