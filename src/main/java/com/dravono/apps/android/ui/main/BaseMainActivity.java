/*
 * Adds Hilt injection to a generic BaseNavActivity whose concrete type is MainActivity. A context
 * listener registered in the constructor calls inject, which casts the lazily built activity
 * component to MainActivityInjector and injects this once. After super.onCreate, and only when the
 * Application is a GeneratedComponentManager, the component manager's SavedStateHandleHolder is
 * fetched and seeded with default creation extras if invalid; onDestroy clears it. View models
 * come from Hilt's factory wrapping the default one.
 */
package com.dravono.apps.android.ui.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseNavActivity;

import com.dravono.apps.core.ui.base.BaseViewModel;

import com.dravono.apps.core.ui.base.ErrorState;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseMainActivity<S extends ErrorState, VM extends BaseViewModel<S>> extends BaseNavActivity<S, VM> implements GeneratedComponentManager<Object> {
  private boolean injected;
  private final Object lock;
  /**
   * Left null unless the Application is a GeneratedComponentManager; onDestroy guards against
   * that.
   */
  private SavedStateHandleHolder navigationHelper;
  private volatile ActivityComponentManager componentManager = null;
  BaseMainActivity() {
    lock = new Object();
    injected = false;
    // Registered in the constructor so injection fires on the first context dispatch.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseMainActivity.this.inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    ActivityComponentManager activityComponentManager;
    // Outer null check avoids locking after creation; inner check prevents a second manager when
    // two threads race past the first.
    if (this.componentManager == null) {
      synchronized (this.lock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    activityComponentManager = this.componentManager;

    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!this.injected) {
      // Setting the flag first makes repeated context dispatches harmless.
      this.injected = true;
      ((MainActivityInjector) generatedComponent()).inject((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      this.navigationHelper = getComponentManager().getSavedStateHandleHolder();
      // Extras are seeded only for an invalid holder; a valid one keeps its state.
      if (this.navigationHelper.isInvalid()) {
        this.navigationHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles Hilt view models and passes others to the super factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Runs after super.onCreate, once the context listener has injected.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder activityRetainedManager = this.navigationHelper;
    // Null means injectIfNeeded never assigned a holder, so clearing is skipped.
    if (activityRetainedManager != null) {
      activityRetainedManager.clear();
    }
  }
}
