/*
 * Gives MyMeetingsFragment Dagger Hilt injection on top of BaseStateFragment with its typed
 * ViewState. On attach, the host context is wrapped once, and the fragment component is fetched
 * from a lazily created FragmentComponentManager and used once through MeetingFragmentInjector to
 * fill the fragment's fields. getContext returns the cached wrapper, and inflated views and
 * default view models are wired to that same component.
 */
package com.dravono.apps.feature.briledor.meet.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basestate.BaseStateFragment;
import basestate.BaseViewModel;
import basestate.ViewState;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MeetingFragmentHiltBase<T, S extends ViewState<T>, VM extends BaseViewModel<T, S>> extends BaseStateFragment<T, S, VM> implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Where we check to make sure the component was inject()-ed.
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * The manager is published through a volatile field and created under componentLock. Concurrent
   * first calls therefore all receive the same instance.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The unchecked cast defers the type check, so the concrete subclass must be MyMeetingsFragment.
   * The flag is set first, so a throwing injection leaves the fragment marked as injected.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MeetingFragmentInjector) generatedComponent()).injectMeeting((MyMeetingsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  @Override
  public void onAttach(Context context) {
    // On an activity host, super.onAttach also runs onAttach(Activity), which builds the wrapper
    // and injects. Here both calls then find their work already done.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Holds only when no wrapper exists yet, or when FragmentComponentManager.findActivity(wrapper) is this activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),this);
      // Recorded only once, together with the wrapper. Changing the flag later does not affect an
      // existing fragment.
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null is returned only when the fragment is detached and the fix was not disabled. Otherwise
    // the wrapper is built on demand and returned.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Inflated views get the component-aware context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The wrapper here is built from the inflater itself, not from the cached contextWrapper, and
    // cloneInContext keeps the inflater's settings while swapping its context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
