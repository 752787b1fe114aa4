/*
 * Gives SessionRateFragment Hilt field injection on top of BaseFragment with its state and
 * ViewModel types. The first attach wraps the host context, then a component manager, created once
 * under a lock, injects the concrete fragment a single time. Later context and inflater requests
 * return the wrapped context, and the ViewModel factory is supplied by DefaultViewModelFactories.
 * The order is fixed: super.onAttach, then the wrapper, then injection.
 */
package com.dravono.apps.feature.sessions.rate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SessionRateBaseFragment<S, VM extends BaseViewModel<S>>
    extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {

  /**
   * Built from super.getContext() on first attach and never replaced afterwards.
   */
  private ContextWrapper contextWrapper;
  /**
   * Read by getContext to decide whether a detached fragment still returns the retained wrapper.
   */
  private boolean contextFlag;
  /**
   * Published through a volatile write so threads skipping the lock never see a half-built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Flipped before injecting, so a second attach or a failed injection does not inject again.
   */
  private boolean injected = false;

  /**
   * The null check makes repeat calls from either onAttach overload or from getContext do nothing.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    // The wrapper needs the host context that super.onAttach supplies; injecting here finishes
    // before onCreate.
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails the state check if a wrapper already exists and its activity is not the one now
    // attaching.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  /**
   * Lazily creates the manager with double-checked locking; createComponentManager runs at most
   * once per instance.
   */
  public final FragmentComponentManager getComponentManager() {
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
   * {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Needs the component object to implement SessionRateComponent and this instance to be a
   * SessionRateFragment; otherwise the casts throw.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SessionRateComponent) generatedComponent())
          .injectFragment(
              (SessionRateFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null base context with the flag false gives null, which is the case before attach and after
    // detach; any other case returns the wrapper, creating it if needed.
    if (super.getContext() == null && !contextFlag) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework's default factory is handed to DefaultViewModelFactories, whose result is
    // returned.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the wrapped context, so views inflated for this fragment see it;
    // the framework's inflater is not modified.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
