/*
 * Connects a bookmarks MVVM activity to a Hilt activity component. The constructor registers a
 * listener, so inject runs once the activity's context becomes available. inject fills
 * MyBookmarksActivity through the component from getComponentManager, which builds its manager
 * lazily and only once. onCreate then gives view-model creation extras to the component's
 * SavedStateHandleHolder, and onDestroy clears that holder. getDefaultViewModelProviderFactory
 * sends view-model creation through Hilt's activity factory.
 */
package com.dravono.apps.feature.briledor.bookmarked;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BookmarksBaseActivity<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements GeneratedComponentManager<Object> {
  
  /**
   * Written once by getComponentManager. It is volatile so the unlocked first null check sees a
   * fully built manager from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();
  
  private SavedStateHandleHolder lifecycleComponent;

  /**
   * Lets inject fill the activity at most once, even if the context listener fires again.
   */
  private boolean injected = false;

  /**
   * The listener is registered in the constructor so it is in place before any context-available
   * event is sent.
   */
  BookmarksBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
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
  // If the application does not implement GeneratedComponentManager, no holder is stored and onDestroy skips its call.
  if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleComponent = getComponentManager().getSavedStateHandleHolder();
      // Extras are stored only while the holder reports itself invalid, so a holder that is
      // already valid keeps what it has.
      if(lifecycleComponent.isInvalid()) {
          lifecycleComponent.setExtras(getDefaultViewModelCreationExtras());
      }
  }
  }

  /**
   * Double-checked locking. The outer check skips the lock once the manager exists. The inner
   * check stops two threads that both saw null from each creating a manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * This is the override point for supplying another manager. getComponentManager calls it at most
   * once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so a re-entrant inject during injection does
      // nothing.
      injected = true;
      ((BookmarksActivityInjector) generatedComponent()).inject((MyBookmarksActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass default factory is passed in as the delegate that Hilt's activity factory
      // wraps.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

  @Override 
  protected void onCreate(Bundle savedInstance) {
  super.onCreate(savedInstance);
  // This runs after super.onCreate, so the superclass has finished its own creation before the
  // extras are read.
  initViewModelExtras();
  }

  @Override 
  protected void onDestroy() {
  super.onDestroy();
  if (lifecycleComponent != null) {
      lifecycleComponent.clear();
  }
  }
}
