/*
 * Adds Hilt field injection to a plain androidx Fragment and injects it as a ProfileSetupFragment
 * via SecondaryUnboardingComponent. On attach it wraps the host context, then a component manager
 * made once under a lock injects the fragment a single time. getContext and onGetLayoutInflater
 * return the wrapped context, and ViewModels are built through DefaultViewModelFactories.
 * super.onAttach must come before the wrapper because the wrapper is built from the base context
 * it provides.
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

public abstract class UnboardingTertiaryBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

  /**
   * Made from super.getContext() on first attach; the null check in initContextWrapper keeps it
   * from being rebuilt.
   */
  private ContextWrapper contextWrapper;
  /**
   * Captured with the wrapper; getContext returns the retained wrapper after detach only when this
   * is true.
   */
  private boolean contextFlag;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Set before the injection call, so injection happens at most once per instance, even if it
   * throws.
   */
  private boolean injected = false;

  /**
   * Package-private constructor: subclasses must be declared in this package.
   */
  UnboardingTertiaryBaseFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    // Order matters: super.onAttach provides the base context, the wrapper is built from it, and
    // injection follows, before onCreate.
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Reattaching to a different activity than the existing wrapper's fails this state check.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  /**
   * The component object must implement SecondaryUnboardingComponent and this instance must be a
   * ProfileSetupFragment, or a ClassCastException follows.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SecondaryUnboardingComponent) generatedComponent())
          .injectFragment(
              (ProfileSetupFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null base context with contextFlag false yields null, before attach or after detach;
    // otherwise the wrapper is returned, built now if needed.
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
    // Returns a clone bound to the wrapped context, so inflated views see it while the framework's
    // inflater stays unchanged.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * Checks for null before and inside the lock, so the lock is skipped once the manager exists and
   * at most one manager is created.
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
   * Runs at most once per instance from getComponentManager's locked block; an override can return
   * its own manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
