/*
 * Base fragment, generic over a state and its ViewModel, that injects OCRFragment through Hilt
 * when it attaches. It wraps the fragment's context once in a component-aware ContextWrapper,
 * returns that wrapper from getContext, and uses it to clone the layout inflater. The
 * FragmentComponentManager is built lazily under a lock. Default ViewModels come from Hilt's
 * fragment factory.
 */
package com.dravono.apps.feature.scan.card.edit;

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

public abstract class BaseOcrFragment<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;
  /**
   * Set from FragmentGetContextFix when the wrapper is first built. While it is true, getContext
   * keeps returning the wrapper after the fragment loses its base context.
   */
  private boolean hasContextWrapperFallback;
  private volatile FragmentComponentManager componentHolder;
  private final Object componentLock = new Object();
  /**
   * Guards inject, because both onAttach overloads call it and either may run more than once.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    initContext();

    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Checks if the fragment has the same parent before initContext() does.
    ContextWrapper parentActivity = contextWrapper;
    // Fails with IllegalStateException when an existing wrapper belongs to a different activity
    // than the one now attaching. On a first attach the wrapper is null, so the check passes.
    Preconditions.checkState(parentActivity == null || FragmentComponentManager.findActivity(parentActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContext();

    inject();
  }

  private void initContext() {
    // Builds the wrapper only once. Keeping the first wrapper is what lets onAttach(Activity)
    // compare a later attach against it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContextWrapperFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  public final FragmentComponentManager getComponentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          // Checked again under the lock, so two threads racing past the outer check still create
          // only one manager.
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component does not implement OcrFragmentInjector.
      OcrFragmentInjector injector = (OcrFragmentInjector) generatedComponent();
      OCRFragment fragment = (OCRFragment) UnsafeCasts.unsafeCast(this);
      injector.injectOcrFragment(fragment);
    }
  }
  @Override
  public Context getContext() {
    // While detached this returns null unless the fix flag is disabled. Otherwise it ensures the
    // wrapper exists and returns it.
    if (super.getContext() == null && !hasContextWrapperFallback) {
      return null;
    }
    initContext();
    return contextWrapper;
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory;
    defaultFactory = super.getDefaultViewModelProviderFactory();
    // Hilt-annotated ViewModels come from the component, and all others go to the superclass
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
  }
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context is a component-aware wrapper, so views inflated through it can reach
    // this fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
