/*
 * Wires UpcomingMeetingsActivity into Hilt on top of the generic MvvmActivity by building its
 * activity component on demand and injecting the activity's members once. The constructor
 * registers a context-available listener whose inject call casts the component to
 * UpcomingMeetingsActivityComponent. onCreate then prepares the component's saved-state holder,
 * and onDestroy clears it when one was set. A single lazily created component manager serves
 * injection, generatedComponent and the saved-state setup.
 */
package com.dravono.apps.feature.meetings.upcomingmeetings;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class UpcomingMeetingsActivityBase<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements GeneratedComponentManager<Object> {
  /**
   * Stays null unless the application implements GeneratedComponentManager, which is why onDestroy
   * checks it before clearing.
   */
  private SavedStateHandleHolder componentSavedState;

  /**
   * Volatile so the unlocked read in getComponentManager sees a fully published manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so a repeated context-available dispatch injects nothing.
   */
  private boolean injected = false;

  /**
   * Package-private constructor; registering here puts the listener in place before any context
   * exists.
   */
  UpcomingMeetingsActivityBase()  {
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
   * Double-checked locking: at most one manager is created, even when threads race on the first
   * call.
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
   * The listener runs inside ComponentActivity's onCreate, so members are in place before
   * injectIfNeeded; the cast assumes this object is an UpcomingMeetingsActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((UpcomingMeetingsActivityComponent) generatedComponent()).inject((UpcomingMeetingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories.getActivityFactory, and the
    // factory it returns becomes the default for this activity's ViewModels.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so by then injection from the context listener has already
    // happened.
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
