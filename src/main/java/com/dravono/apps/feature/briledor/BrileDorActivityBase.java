/*
 * Wires BrileDorActivity into Hilt by building its activity component on demand and injecting the
 * activity's members once. The constructor registers a context-available listener that calls
 * inject, which casts the component to VisitsListScreen and passes this activity to it. onCreate
 * then prepares the component's saved-state holder, and onDestroy clears it. A single lazily
 * created component manager backs inject, generatedComponent and that saved-state setup.
 */
package com.dravono.apps.feature.briledor;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.DefaultMvvmActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BrileDorActivityBase extends DefaultMvvmActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder componentSavedState;

  /**
   * Volatile so the unlocked null check in getComponentManager sees a manager that another thread
   * has fully published.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so a second context-available dispatch finds it true and does not
   * inject again.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; registering here means the
   * listener is in place before any context exists.
   */
  BrileDorActivityBase()  {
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

  // Sets up the saved-state holder when the application hosts a generated component
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      componentSavedState = getComponentManager().getSavedStateHandleHolder();
      if (componentSavedState.isInvalid()) {
        componentSavedState.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking: the field is read once without the lock and once inside it, so at most
   * one manager is created even when threads race on the first call.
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
   * The listener fires when the context becomes available, which a ComponentActivity dispatches
   * inside onCreate, so members are injected before injectIfNeeded runs.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VisitsListScreen) generatedComponent()).inject((BrileDorActivity) UnsafeCasts.unsafeCast(this));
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
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentSavedState != null) {
      componentSavedState.clear();
    }
  }
}
