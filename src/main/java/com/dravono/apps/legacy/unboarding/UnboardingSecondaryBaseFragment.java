/*
 * Adds Hilt field injection to a plain androidx Fragment and injects it as a
 * PhotoOnboardingFragment through ProfileUnboardingComponent. The first attach builds a wrapper
 * around the host context, then a lazily created component manager injects the fragment once.
 * Context and inflater requests return the wrapper, and DefaultViewModelFactories supplies the
 * ViewModel factory. Calls depend on lifecycle order: the wrapper is built only after
 * super.onAttach provides the base context.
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

public abstract class UnboardingSecondaryBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

  /**
   * Built on first attach and reused for the life of this instance, even after detach.
   */
  private ContextWrapper contextWrapper;
  /**
   * When true, getContext still hands out the retained wrapper after the base context becomes
   * null.
   */
  private boolean contextFlag;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Becomes true before injection runs, so neither a second attach nor a failed injection injects
   * again.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  UnboardingSecondaryBaseFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    // The base context exists only after super.onAttach, so it precedes the wrapper; injection
    // then completes before onCreate.
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails the state check if an earlier wrapper's activity is not the activity now being
    // attached.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  /**
   * Casts depend on runtime types: the component object must implement ProfileUnboardingComponent
   * and this instance must be a PhotoOnboardingFragment.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ProfileUnboardingComponent) generatedComponent())
          .injectFragment(
              (PhotoOnboardingFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Gives null while unattached unless contextFlag was set true on an earlier attach; otherwise
    // returns the wrapper, creating it if needed.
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
    // Views inflated through the cloned inflater get the wrapped context; the original inflater is
    // not changed.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * The lock is taken only while the manager is still null, and the inner check keeps creation to
   * one per instance.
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
   * Invoked at most once, under componentLock; an override can supply its own manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
