package com.dravono.apps.legacy.phone;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for SignupOnboardingActivity. It injects once, when the context becomes available, and
 * keeps view-model state for the activity's lifetime.
 */
public abstract class SignupOnboardingBaseActivity extends AppCompatActivity implements yx.b_2 {
  private volatile wx.a_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  SignupOnboardingBaseActivity() {
     // Inject as soon as the activity has a context.
     this.addOnContextAvailableListener(new OnContextAvailableListener(){
             @Override
             public void onContextAvailable(Context context) {
                 injectActivity();
             }
         });
  }

  private wx.g_2 lifecycleHelper;

  private void initializeViewModelState() {
    // Skipped unless the Application implements yx.b_2. In that case lifecycleHelper stays null.
    if (getApplication() instanceof yx.b_2) {
      lifecycleHelper = getComponentManager().b();
      if (lifecycleHelper.b()) {
        lifecycleHelper.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final wx.a_2 getComponentManager() {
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
   * {@link wx.a_2}.
   */
  protected wx.a_2 createComponentManager() {
    return new wx.a_2(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // Set first so that a repeated callback cannot inject twice.
      injected = true;
      ((PhoneScreen) c1())
          .injectActivity((SignupOnboardingActivity) yx.d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, when injection has already happened.
    initializeViewModelState();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the Application does not implement yx.b_2.
    if (lifecycleHelper != null) {
      lifecycleHelper.a();
    }
  }
}
