package com.dravono.apps.feature.sessions.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.SimpleViewModelActivity;

/**
 * Hands this instance, as a LiveDiscussionFragment, to its injector on first attach. Injection
 * runs once per instance.
 */
public abstract class HiltLiveDiscussionFragment extends SimpleViewModelActivity implements yx.b_2 {
  // Wraps the parent context once; the same instance is returned by getContext().
  private ContextWrapper componentContext;

  /**
   * Volatile so the unsynchronized first check in componentManager() is safe.
   */
  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean hasParentContext;

  /**
   * Guards against a second injection when both onAttach overloads fire.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // Must precede initComponentContext, which reads super.getContext().
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // A null wrapper means first attach, which always passes. Reattaching to another activity
    // fails.
    yx.c_2.c(contextWrapper == null || wx.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  private void initComponentContext() {
    // Only the first attach builds the wrapper and records hasParentContext.
    if (componentContext == null) {
      componentContext = wx.f_2.b(super.getContext(), this);
      hasParentContext = sx.a_2.a(super.getContext());
    }
  }

  public final wx.f_2 componentManager() {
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
   * Creates the component manager. Subclasses may override it.
   */
  protected wx.f_2 createComponentManager() {
    return new wx.f_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a failed injection is not repeated. c1() must be a
      // LiveDiscussionInjector.
      injected = true;
      ((LiveDiscussionInjector) c1()).inject((LiveDiscussionFragment) yx.d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return componentManager().c1();
  }

  @Override
  public Context getContext() {
    // Null while detached, unless hasParentContext was recorded true.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(wx.f_2.c(layoutInflater, this));
  }
}
