package com.dravono.apps.feature.scan.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

/**
 * Abstract base that hands this instance, as a QrCodeScanFragment, to its injector the first time
 * it is attached.
 */
public abstract class HiltScanFragment<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements yx.b_2 {
  // Wraps the parent context once; the same instance is returned by getContext().
  private ContextWrapper componentContext;

  /**
   * Volatile so the double-checked read in componentManager() never sees a partly built manager.
   */
  private volatile wx.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean hasParentContext;

  /**
   * Both onAttach overloads can run for one attach, and this flag keeps injection to a single
   * call.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is set before the wrapper is built.
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Always passes on the first attach. It fails if the fragment is reattached to an activity
    // other than the one the wrapper came from.
    yx.c_2.c(contextWrapper == null || wx.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  private void initComponentContext() {
    // Built once per instance, so later attaches keep the first wrapper.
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
      // Set before the call, so an injection that throws is not retried. c1() must return a
      // ScanFragmentInjector.
      injected = true;
      ((ScanFragmentInjector) c1()).inject((QrCodeScanFragment) yx.d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return componentManager().c1();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    // Builds the wrapper when getContext() is called after attach but before this class's onAttach
    // has run.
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
    // A clone, so inflated views see the wrapped context and the parent inflater is left
    // unchanged.
    return layoutInflater.cloneInContext(wx.f_2.c(layoutInflater, this));
  }
}
