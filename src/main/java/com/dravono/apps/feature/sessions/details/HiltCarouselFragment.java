package com.dravono.apps.feature.sessions.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.carousel.CarouselBaseFragment;

/**
 * Abstract base that hands this instance, as a ProgramFragment, to its SessionDetailsInjector on
 * first attach.
 */
public abstract class HiltCarouselFragment<S, VM extends BaseViewModel<S>> extends CarouselBaseFragment<S, VM> implements yx.b_2 {
  // Wraps the parent context once; the same instance is returned by getContext().
  private ContextWrapper componentContext;

  /**
   * Volatile for the unsynchronized first check in componentManager().
   */
  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean hasParentContext;

  /**
   * One injection per instance, although onAttach can be entered twice.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // Must run before initComponentContext reads super.getContext().
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Always passes on first attach. Reattaching to another activity throws.
    yx.c_2.c(contextWrapper == null || wx.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  private void initComponentContext() {
    // Later attaches reuse the first wrapper.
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
    // Null when detached and no parent context was recorded.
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
        // The second check stops two threads from each creating a manager.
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
      // Set first, so a failing injection is not retried. The cast needs the concrete type to be
      // ProgramFragment.
      injected = true;
      ((SessionDetailsInjector) c1()).inject((ProgramFragment) yx.d_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(wx.f_2.c(layoutInflater, this));
  }
}
