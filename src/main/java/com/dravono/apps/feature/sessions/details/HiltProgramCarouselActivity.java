/*
 * Abstract activity base that injects itself as a ProgramCarouselActivity through
 * SessionDetailsScreen and prepares Hilt's saved-state holder. The constructor only registers a
 * context listener, so inject() runs later, when a context becomes available. onCreate then fills
 * the holder's extras, and onDestroy clears the holder if one was stored. The activity component
 * manager is created lazily and is shared by generatedComponent() and
 * initViewModelCreationExtras().
 */
package com.dravono.apps.feature.sessions.details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltProgramCarouselActivity<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements GeneratedComponentManager<Object> {
  // Kept so that it can be released when the activity is destroyed.
  private SavedStateHandleHolder activityComponent;

  /**
   * Volatile for the double-checked creation in componentManager().
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Injects as soon as a context is available.
   */
  HiltProgramCarouselActivity() {
    // Only registers the callback; the inject() call itself waits until the listener fires.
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
   * Sets up the view model creation extras, only when the application owns a generated component.
   */
  private void initViewModelCreationExtras() {
    // Skipped when the application is not a GeneratedComponentManager. activityComponent then stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      activityComponent = componentManager().getSavedStateHandleHolder();
      // Extras are set only while the holder reports itself invalid, so a holder that is already
      // valid keeps its earlier extras.
      if (activityComponent.isInvalid()) {
        activityComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager componentManager() {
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
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SessionDetailsScreen) generatedComponent()).inject((ProgramCarouselActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Activity variant: passes this activity and the superclass factory to getActivityFactory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the default creation extras are read after the superclass has
    // finished its own setup.
    initViewModelCreationExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Covers the case where no holder was stored, so destroying such an activity does not
    // dereference null.
    if (activityComponent != null) {
      activityComponent.clear();
    }
  }
}
