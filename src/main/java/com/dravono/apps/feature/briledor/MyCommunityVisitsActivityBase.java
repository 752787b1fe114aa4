/*
 * Wires MyCommunityVisitsActivity into Hilt by building its activity component on demand and
 * injecting the activity's members once. The constructor registers a context-available listener
 * whose inject call casts the component to BrileDorScreen and passes this activity to it. After
 * super.onCreate, injectIfNeeded prepares the component's saved-state holder, and onDestroy clears
 * that holder. One lazily created component manager serves injection, generatedComponent and the
 * saved-state setup.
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

public abstract class MyCommunityVisitsActivityBase extends DefaultMvvmActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder componentSavedState;

  /**
   * Volatile so the unlocked null check in getComponentManager never sees a half-built manager
   * published by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before the inject call; a later dispatch finds it set and skips injection.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must sit in this package; the listener is registered before any
   * context exists, so the first dispatch already triggers injection.
   */
  MyCommunityVisitsActivityBase()  {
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
    // componentSavedState stays null unless the application implements GeneratedComponentManager; onDestroy checks
    // for that.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentSavedState = getComponentManager().getSavedStateHandleHolder();
      if (componentSavedState.isInvalid()) {
        componentSavedState.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking: a second null check under the lock ensures createComponentManager runs
   * at most once.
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

  /**
   * Overridable hook; getComponentManager calls it once and caches the result.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Runs from the context-available listener, which a ComponentActivity dispatches inside
   * onCreate, so members are set before injectIfNeeded; the cast assumes this object is a
   * MyCommunityVisitsActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BrileDorScreen) generatedComponent()).inject((MyCommunityVisitsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories.getActivityFactory, and the
    // factory it returns becomes this activity's default ViewModel factory.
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
