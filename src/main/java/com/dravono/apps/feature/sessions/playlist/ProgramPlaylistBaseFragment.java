package com.dravono.apps.feature.sessions.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

import wx.f_2;

import yx.c_2;
import yx.d_2;

/**
 * Base for ProgramPlaylistFragment. It wraps the fragment's context and injects the fragment once,
 * during attach.
 */
public abstract class ProgramPlaylistBaseFragment<S, VM extends BaseViewModel<S>>
    extends BaseFragment<S, VM> implements yx.b_2 {

  private ContextWrapper contextWrapper;
  private boolean contextFlag;
  private volatile f_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /**
   * Runs only while contextWrapper is null. It reads super.getContext(), so it must run after
   * super.onAttach.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      contextFlag = sx.a_2.a(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails if the fragment is attached again to an activity other than the one the wrapper was
    // built from. A retained instance cannot be reused.
    c_2.c(
        contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  public final f_2 getComponentManager() {
    // Double-checked locking. The field is volatile so other threads never see a half-built
    // manager.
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
   * {@link f_2}.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a second onAttach never injects twice. An injection
      // that throws is not retried.
      injected = true;
      ((ProgramPlaylistComponent) c1())
          .injectFragment(
              (ProgramPlaylistFragment) d_2.a(this));
    }
  }

  @Override
  public final Object c1() {
    return getComponentManager().c1();
  }

  @Override
  public Context getContext() {
    // Once detached, this returns null unless contextFlag was true at attach.
    if (super.getContext() == null && !contextFlag) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vx.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(
        f_2.c(localInflater, this));
  }
}
