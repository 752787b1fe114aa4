package com.dravono.apps.feature.people.list;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.NavigationActivity;

public abstract class PeopleListActivityBase<S extends ErrorState, VM extends BaseViewModel<S>> extends NavigationActivity<S, VM> implements
    yx.b_2 {
  private wx.g_2 stateHolder;

  private volatile wx.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Registering here, before any lifecycle callback, means injection runs when the context becomes
   * available. ComponentActivity signals that at the start of onCreate.
   */
  PeopleListActivityBase() {
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  private void injectViewModelState() {
    Application app = getApplication();
    // stateHolder is assigned only when the Application implements yx.b_2. Otherwise it stays
    // null.
    if(app instanceof yx.b_2) {
      stateHolder = getComponentManager().b();
      if(stateHolder.b()) {
        stateHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final wx.a_2 getComponentManager() {
    // Double-checked locking. The volatile read lets later calls skip the lock, and the second
    // check stops two threads from each creating a manager.
    if(componentManager == null) {
      synchronized(componentLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new instance of the component manager returned by {@link #getComponentManager()}.
   */
  protected wx.a_2 createComponentManager() {
    return new wx.a_2(this);
  }

  /**
   * Injects dependencies into this activity once.
   */
  protected void injectActivity() {
    // Setting the flag first makes later calls no-ops, so injection happens at most once per
    // instance.
    if(!injected) {
      injected = true;
      ((PeopleListScreen) c1()).inject((PeopleListActivity) yx.d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectViewModelState();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when injectViewModelState skipped assignment, so there is nothing to release.
    if(stateHolder != null) {
      stateHolder.a();
    }
  }
}
