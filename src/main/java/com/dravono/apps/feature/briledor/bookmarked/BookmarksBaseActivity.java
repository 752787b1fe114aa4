package com.dravono.apps.feature.briledor.bookmarked;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

import wx.g_2;
import yx.b_2;
import yx.d_2;

/**
 * Base for MyBookmarksActivity. Injection runs once, from the context-available callback that
 * fires inside super.onCreate, so it happens before initViewModelExtras.
 */
public abstract class BookmarksBaseActivity<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM> implements b_2 {
  
  private volatile wx.a_2 componentManager;

  private final Object componentLock = new Object();
  
  private g_2 lifecycleComponent;

  private boolean injected = false;

  BookmarksBaseActivity() {
    // The listener is registered in the constructor so it is in place before the context becomes
    // available.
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
  // If the application does not implement b_2, no holder is stored and onDestroy skips its call.
  if (getApplication() instanceof b_2) {
      lifecycleComponent = getComponentManager().b();
      if(lifecycleComponent.b()) {
          lifecycleComponent.c(getDefaultViewModelCreationExtras());
      }
  }
  }

  public final wx.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The volatile field and the lock make concurrent first calls build only one manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected wx.a_2 createComponentManager() {
    return new wx.a_2(this);
  }

  protected void inject() {
    // This flag stops a repeated context callback from injecting a second time.
    if (!injected) {
      injected = true;
      ((BookmarksActivityInjector) c1()).inject((MyBookmarksActivity) d_2.a(this));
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
  protected void onCreate(Bundle savedInstance) {
  super.onCreate(savedInstance);
  initViewModelExtras();
  }

  @Override 
  protected void onDestroy() {
  super.onDestroy();
  if (lifecycleComponent != null) {
      lifecycleComponent.a();
  }
  }
}
