/*
 * Gives the ScanErrorFragment subclass Hilt field injection. On attach it wraps the host context
 * in a wrapper bound to this fragment, then injects fields once through a component reached from
 * getComponentManager, which creates it lazily under a lock. getContext, the layout inflater and
 * the default ViewModel factory all go through that wrapper or component, so views and view models
 * for this fragment resolve against the same graph.
 */
package com.dravono.apps.feature.scan.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ScanErrorFragmentBase<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager {
  // Generated Component holder state.
  private ContextWrapper componentContext;
  /**
   * Set once, from the Hilt flag, when the wrapper is built; while true, getContext keeps
   * returning the wrapper even after the host context is gone.
   */
  private boolean isGeneratedContext;
  /**
   * Volatile so that the unlocked first read in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  // Component field injection state.
  private boolean injected = false;

  // Component creation and access.
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * Older Activity overload. A re-attach is accepted only to the activity found behind the
   * existing wrapper; any other activity makes checkState fail with the message below. Both
   * overloads can run for one attach, and the injected flag turns the second inject into a no-op.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isGeneratedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: the first caller builds the manager, and concurrent callers all get
   * that one instance.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Sets the flag before the component call, so later attaches skip injection even if that call
   * threw. The subclass must be a ScanErrorFragment or the cast fails.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ScanErrorFragmentInjector) generatedComponent()).inject((ScanErrorFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach the wrapper is missing and the flag is still false, so this returns
    // null.
    if (super.getContext() == null && !isGeneratedContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapper bound to it rather than the bare host
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
