/*
 * Injects a people fragment through Hilt and gives it, and the views it inflates, contexts wrapped
 * by FragmentComponentManager. Either onAttach overload builds the wrapper once and then injects
 * once, using the component from a manager created lazily under a lock. The Activity overload also
 * refuses reattachment to an Activity other than the one the wrapper was built for.
 */
package com.dravono.apps.feature.people.list.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.BaseViewModel;

import common.ViewModelFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PeopleFragmentBase<S extends ErrorState, VM extends BaseViewModel<S>> extends ViewModelFragment<S, VM> implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private boolean isContextAvailable;

  @Override
  public void onAttach(Context context) {
    // On androidx fragments super.onAttach(Context) may itself call onAttach(Activity), so the
    // steps below can already be done; both helpers skip repeated work.
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Example: a first attach to activity A has no wrapper and passes, a later attach to A passes,
    // and an attach to B throws IllegalStateException.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }

  private void initContext() {
    if(contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked with the volatile field, so racing threads share one manager and later calls
    // skip the lock.
    if(componentManager == null) {
      synchronized(componentLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new instance of the component manager returned by {@link #getComponentManager()}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects dependencies into this fragment once.
   */
  protected void injectFragment() {
    if(!injected) {
      // Set before inject runs, so a second attach never injects again; the cast expects this
      // instance to be a PeopleFragment.
      injected = true;
      ((PeopleFragmentInjector) generatedComponent()).inject((PeopleFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // isContextAvailable turns true only after initContext has stored a wrapper, so a detached
    // fragment reaches initContext only when a wrapper already exists.
    if(super.getContext() == null && !isContextAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with the context from FragmentComponentManager.createContextWrapper, so inflated views use it instead of
    // the parent's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
