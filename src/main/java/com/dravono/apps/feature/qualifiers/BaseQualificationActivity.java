/*
 * Base activity that connects QualificationFormActivity to Hilt. It builds an
 * ActivityComponentManager lazily and injects the activity once its context becomes available. It
 * also sends default ViewModel creation through Hilt's activity factory. When the application
 * implements GeneratedComponentManager, onCreate also fetches the SavedStateHandleHolder, and
 * onDestroy clears it.
 */
package com.dravono.apps.feature.qualifiers;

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

public abstract class BaseQualificationActivity extends AppCompatActivity
    implements GeneratedComponentManager {
  private SavedStateHandleHolder savedStateHelper;
  /**
   * Volatile so the double-checked locking in getComponentManager never hands another thread a
   * half-built manager.
   */
  private volatile ActivityComponentManager componentHolder;
  private final Object componentLock = new Object();
  /**
   * Set on the first inject call, so any later call does nothing.
   */
  private boolean injected = false;

  /**
   * With the listener registered here, injection runs when androidx reports the context available
   * inside super.onCreate, before initComponentManager runs.
   */
  BaseQualificationActivity() {
    registerContextListener();
  }
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {BaseQualificationActivity.this.inject();}
    });
  }
  private void initComponentManager() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHelper = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so it gets the activity's default ViewModel
      // creation extras.
      if (savedStateHelper.isInvalid()) {
        savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  public final ActivityComponentManager getComponentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        // The second null check inside the lock stops two threads from each creating a manager.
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
      // Throws ClassCastException if the component does not implement QualificationInjector.
      QualificationInjector injector = (QualificationInjector) generatedComponent();
      injector.injectQualificationForm(
          (QualificationFormActivity) UnsafeCasts.unsafeCast(this));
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
    // Wraps the superclass factory, so Hilt-annotated ViewModels are built from the component and
    // others go to the default factory.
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
    // The holder stays null when the application is not a GeneratedComponentManager, because
    // initComponentManager never sets it.
    if (savedStateHelper != null) {
      savedStateHelper.clear();
    }
  }
}
