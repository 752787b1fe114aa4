/*
 * Gives the OfflineScansActivity subclass Hilt field injection and a saved-state holder for its
 * view models. The constructor registers a listener, so inject runs as soon as a context is
 * available and before onCreate returns. onCreate then fetches the component's
 * SavedStateHandleHolder and gives it creation extras if it needs them, and onDestroy clears it.
 * The component manager is built lazily under a lock and is shared by inject, generatedComponent
 * and setup.
 */
package com.dravono.apps.feature.scan.offline.details;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OfflineDetailsActivityBase<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder lifecycleHelper;

  /**
   * Package-private constructor, so only classes in this package can subclass it.
   */
  OfflineDetailsActivityBase() {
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
   * Runs only when the Application implements GeneratedComponentManager; otherwise lifecycleHelper
   * stays null, which is why onDestroy checks for null.
   */
  private void setupLifecycleHelper() {
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid, so a holder that already
      // has them is left unchanged.
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking on a volatile field; every caller gets the same manager instance.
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
   * Runs once per instance, whichever of the listener or a direct call comes first. The subclass
   * must be an OfflineScansActivity, or the cast fails.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OfflineScansActivityInjector) generatedComponent()).inject((OfflineScansActivity) UnsafeCasts.unsafeCast(this));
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
    // The holder is set up only after super.onCreate, which is when the context listener has
    // already injected the fields.
    super.onCreate(savedInstanceState);
    setupLifecycleHelper();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the holder when the activity is destroyed.
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }
}
