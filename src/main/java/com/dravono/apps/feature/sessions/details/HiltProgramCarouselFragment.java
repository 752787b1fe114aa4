package com.dravono.apps.feature.sessions.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.carousel.CarouselBaseFragment;
import com.dravono.apps.core.ui.base.carousel.CarouselListFragment;

/**
 * Abstract base that hands this instance, as a ProgramCarouselFragment, to its injector on first
 * attach.
 */
public abstract class HiltProgramCarouselFragment<T extends CarouselBaseFragment<?, ?>> extends CarouselListFragment<T> implements yx.b_2 {
  // Wraps the parent context once; the same instance is returned by getContext().
  private ContextWrapper componentContext;

  /**
   * Volatile so componentManager() can publish the manager without locking on every read.
   */
  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean hasParentContext;

  /**
   * Prevents double injection when both onAttach overloads run for one attach.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // Keep this first, because the wrapper is built from super.getContext().
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Rejects reattachment to a different activity. The first attach always passes.
    yx.c_2.c(contextWrapper == null || wx.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  private void initComponentContext() {
    // The wrapper and hasParentContext are set together, once.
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
      // Set before the call, so an injection that throws is not retried. c1() must be a
      // ProgramCarouselInjector.
      injected = true;
      ((ProgramCarouselInjector) c1()).inject((ProgramCarouselFragment) yx.d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return componentManager().c1();
  }

  @Override
  public Context getContext() {
    // Returns null once detached, unless a parent context was recorded.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    // Covers calls made after attach but before this class's onAttach has built the wrapper.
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
    // The cloned inflater carries the wrapped context into inflated views.
    return layoutInflater.cloneInContext(wx.f_2.c(layoutInflater, this));
  }
}
