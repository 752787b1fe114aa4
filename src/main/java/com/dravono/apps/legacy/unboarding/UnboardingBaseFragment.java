/*
 * Adds Hilt field injection to a plain androidx Fragment and injects it as a
 * PasswordOnboardingFragment via PrimaryUnboardingComponent. On attach it wraps the host context,
 * then a component manager created once under a lock performs a single injection. getContext and
 * onGetLayoutInflater return the wrapped context, and ViewModels come from
 * DefaultViewModelFactories. super.onAttach must run before the wrapper is built because the
 * wrapper needs a non-null base context.
 */
package com.dravono.apps.legacy.unboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class UnboardingBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Created on first attach from the base context and retained after detach.
   */
  private ContextWrapper contextWrapper;
  /**
   * Decides in getContext whether the retained wrapper is still returned once the base context is
   * null.
   */
  private boolean contextFlag;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Guards single injection; it turns true before the injection call, so a failure is not retried.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in this package.
   */
  UnboardingBaseFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach supplies the base context, then the wrapper is built, then fields are
    // injected ahead of onCreate.
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Attaching this instance to an activity other than the one its existing wrapper belongs to
    // fails this state check.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  /**
   * The component object must implement PrimaryUnboardingComponent and this instance must be a
   * PasswordOnboardingFragment, or the casts throw.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((PrimaryUnboardingComponent) generatedComponent())
          .injectFragment(
              (PasswordOnboardingFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach, and after detach unless contextFlag is true, in which
    // case the old wrapper is returned.
    if (super.getContext() == null && !contextFlag) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The new inflater's context is the wrapper, so inflated views see it; the framework's
    // inflater is left as it was.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * Double-checked locking: the outer check avoids the lock on later calls, the inner check stops
   * two threads from creating two managers.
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
   * Called at most once per instance, inside the lock in getComponentManager; an override can
   * return a customized manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
