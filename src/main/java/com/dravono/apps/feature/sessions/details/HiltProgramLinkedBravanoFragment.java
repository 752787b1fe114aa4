package com.dravono.apps.feature.sessions.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import state.BaseStateFragment;
import state.StateViewModel;
import state.ViewState;

/**
 * Abstract base that hands this instance, as a ProgramLinkedBravanoFragment, to its injector on
 * first attach.
 */
public abstract class HiltProgramLinkedBravanoFragment<T, S extends ViewState<T>, VM extends StateViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements yx.b_2 {
  // Wraps the parent context once; the same instance is returned by getContext().
  private ContextWrapper componentContext;

  /**
   * Volatile so double-checked creation never exposes a half-built manager.
   */
  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean hasParentContext;

  /**
   * Keeps injection to one call across both onAttach overloads.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // super.onAttach must come first so that super.getContext() is non-null.
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // The first attach passes. A different activity on a later attach fails.
    yx.c_2.c(contextWrapper == null || wx.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  private void initComponentContext() {
    // Built once, and never rebuilt on reattach.
    if (componentContext == null) {
      componentContext = wx.f_2.b(super.getContext(), this);
      hasParentContext = sx.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object c1() {
    return componentManager().c1();
  }

  @Override
  public Context getContext() {
    // Detached and without a recorded parent context, this returns null.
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

  public final wx.f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Runs at most once per instance, under componentLock.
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
      // Set before the call, so an injection that throws is not retried. c1() must be a
      // ProgramLinkedBravanoInjector.
      injected = true;
      ((ProgramLinkedBravanoInjector) c1()).inject((ProgramLinkedBravanoFragment) yx.d_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(wx.f_2.c(layoutInflater, this));
  }
}
