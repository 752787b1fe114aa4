/*
 * Attaches a booking activity, whose state type extends ErrorState, to a Hilt activity component.
 * A context-available listener set in the constructor triggers one inject of BookMeetingActivity,
 * using the lazily built ActivityComponentManager. After super.onCreate, the component's
 * SavedStateHandleHolder receives the default view-model creation extras, and onDestroy clears it.
 * View models come from a factory that Hilt wraps around the superclass default.
 */
package com.dravono.apps.feature.briledor.meet;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BookMeetingBaseActivity<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements GeneratedComponentManager<Object> {
  
  /**
   * Published through double-checked locking in getComponentManager; volatile keeps the unlocked
   * read consistent across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set only in initViewModelExtras. It stays null when the application does not implement
   * GeneratedComponentManager.
   */
  private SavedStateHandleHolder lifecycleComponent;

  /**
   * Becomes true on the first inject and is never reset, so later context events do not inject
   * again.
   */
  private boolean injected = false;

  BookMeetingBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // The listener is added during construction, ahead of the context-available event it waits
    // for.
    addOnContextAvailableListener(
            new OnContextAvailableListener() {
              @Override
              public void onContextAvailable(Context context) {
                inject();
              }
            });
  }

  // Hands the creation extras to the holder only when the application owns a component.
  private void initViewModelExtras() {
    // If the application does not implement GeneratedComponentManager, lifecycleComponent stays null and onDestroy skips
    // it.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleComponent = getComponentManager().getSavedStateHandleHolder();
      // Extras go in only while isInvalid is true, so valid holders are left untouched.
      if(lifecycleComponent.isInvalid()) {
        lifecycleComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // The first null check avoids locking on every call. The second, under componentLock, makes
    // sure only one thread builds the manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    // Subclasses may return a different manager. It is reached at most once, from inside the lock.
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is marked before calling the component, so nested calls during injection return
      // at once.
      injected = true;
      ((BookMeetingActivityInjector) generatedComponent()).inject((BookMeetingActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory receives the superclass default factory as its fallback delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    initViewModelExtras();
  }

  @Override
  protected void onDestroy() {
    // The superclass tears down first, and the holder is cleared afterwards if one was stored.
    super.onDestroy();
    if (lifecycleComponent != null) {
      lifecycleComponent.clear();
    }
  }
}
