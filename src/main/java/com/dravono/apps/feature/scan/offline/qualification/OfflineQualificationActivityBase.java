/*
 * Gives OfflineQualificationFormActivity Hilt field injection on a plain AppCompatActivity. A
 * listener registered in the constructor injects once, as soon as a context is available. onCreate
 * then links a SavedStateHandleHolder from the component, and onDestroy clears it. The component
 * manager is built once under a lock and shared by all of these steps.
 */
package com.dravono.apps.feature.scan.offline.qualification;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OfflineQualificationActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder lifecycleHelper;

  /**
   * Package-private, so subclasses must live in this package.
   */
  OfflineQualificationActivityBase() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Skipped when the Application does not implement GeneratedComponentManager, which leaves
   * lifecycleHelper null.
   */
  private void setupLifecycleHelper() {
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      // Only a holder reporting itself invalid receives the default creation extras.
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking gives every caller one shared manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The flag makes repeat calls no-ops; the subclass must be an OfflineQualificationFormActivity
   * or the cast fails.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OfflineQualificationActivityInjector) generatedComponent()).inject((OfflineQualificationFormActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate, after the context listener has injected the fields.
    setupLifecycleHelper();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the case where setup was skipped.
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }
}
