/*
 * Adds Hilt injection to SignupOnboardingActivity on top of AppCompatActivity. The constructor
 * registers a context-available listener that injects fields through a lazily built
 * ActivityComponentManager; that listener fires during the ComponentActivity onCreate work, so
 * fields are set before super.onCreate returns. onCreate then primes the component's
 * SavedStateHandleHolder with default creation extras when it is invalid, and onDestroy clears it,
 * so the holder lives from create to destroy. ViewModels come from DefaultViewModelFactories.
 */
package com.dravono.apps.legacy.phone;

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

public abstract class SignupOnboardingBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile with componentLock below, so the manager is created once and seen fully built by
   * every thread.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Set before the injection call, so extra context-available callbacks do not inject twice and a
   * failed injection is not repeated.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass this activity.
   */
  SignupOnboardingBaseActivity() {
     // Inject as soon as the activity has a context.
     this.addOnContextAvailableListener(new OnContextAvailableListener(){
             @Override
             public void onContextAvailable(Context context) {
                 injectActivity();
             }
         });
  }

  private SavedStateHandleHolder lifecycleHelper;

  private void initializeViewModelState() {
    // Skipped unless the Application implements GeneratedComponentManager. In that case lifecycleHelper stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      // Calling getComponentManager here returns the manager injection already created, or creates
      // it if none exists yet.
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      // A valid holder keeps its extras; only an invalid one receives
      // getDefaultViewModelCreationExtras().
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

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
   * Creates a new component manager that is used by {@link #getComponentManager()}
   *
   * <p>Subclasses can override this method to provide their own customized
   * {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The component object must implement PhoneScreen and this activity must be a
   * SignupOnboardingActivity, or the casts throw.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((PhoneScreen) generatedComponent())
          .injectActivity((SignupOnboardingActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to DefaultViewModelFactories and returns its result for this
    // activity's ViewModels.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs after super.onCreate, by which point the injection listener has fired and the component
    // exists.
    super.onCreate(savedInstanceState);
    initializeViewModelState();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the Application does not implement GeneratedComponentManager.
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }
}
