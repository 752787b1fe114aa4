/*
 * Abstract Hilt base for an MVVM activity that injects its members once and manages a saved-state
 * holder. The constructor registers a context-available listener that calls inject(). inject()
 * gets the component lazily through componentManager(), casts it to TermsScreen and passes this
 * activity. onCreate then reads the SavedStateHandleHolder from that same manager, and onDestroy
 * clears it. The manager, the injected flag and the holder are per-instance state shared by these
 * steps.
 */
package com.dravono.apps.android.ui.main.termsandconditions;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TermsAndConditionsBaseActivity<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked first read in componentManager() sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private SavedStateHandleHolder fragmentManagerComponent;

  /**
   * Set before the injection call, so members are injected once per instance.
   */
  private boolean injected = false;

  /**
   * Registers the listener at construction, ahead of any lifecycle callback that could make the
   * context available.
   */
  TermsAndConditionsBaseActivity() {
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
   * Acts only when the application implements GeneratedComponentManager. Otherwise fragmentManagerComponent stays
   * null, and onDestroy skips it.
   */
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      fragmentManagerComponent = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the activity's default view-model creation extras before
      // anything uses it.
      if (fragmentManagerComponent.isInvalid()) {
        fragmentManagerComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  // Double-checked lazy creation of the component manager
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook; the locked check in componentManager() calls it at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the members only on the first call
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TermsScreen) generatedComponent()).injectTermsAndConditionsActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory receives the superclass factory as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs first; injectIfNeeded then reads the holder from the manager that
    // inject() shares.
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    // Superclass teardown finishes before the holder is cleared.
    super.onDestroy();
    if (fragmentManagerComponent != null) {
      fragmentManagerComponent.clear();
    }
  }
}
