/*
 * Adds Dagger Hilt injection to the invitation fragment, on top of BaseViewModelFragment. When the
 * fragment attaches, it wraps the host context once. It then gets the fragment component from a
 * FragmentComponentManager that is built lazily, and injects the concrete
 * UpdateMeetingParticipantsDialog a single time. getContext, the layout inflater and the default
 * view model factory all go through Hilt, so views and view models resolve against the same
 * component.
 */
package com.dravono.apps.feature.briledor.meet.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModelFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InvitationFragmentHiltBase<S extends ErrorState, VM extends BaseViewModel<S>> extends BaseViewModelFragment<S, VM> implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Where we check to make sure the component was inject()-ed.
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Uses double-checked locking. The volatile read skips the lock once the manager is set, and the
   * second check inside the lock stops two threads from each creating a manager.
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
   * Throws ClassCastException if the component lacks InvitationFragmentInjector or the concrete
   * fragment is not an UpdateMeetingParticipantsDialog. The flag is set before the call, so a
   * failed injection is never retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((InvitationFragmentInjector) generatedComponent()).injectInvitation((UpdateMeetingParticipantsDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is non-null when the wrapper is built.
    // With an activity host, it also calls onAttach(Activity), which normally does both steps and
    // leaves these two calls as no-ops.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException when a fragment already wrapped for one activity is attached to
    // another, because the cached wrapper and component still point at the first one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach, super.getContext() is null. This returns null unless the context fix was
    // disabled when the wrapper was built, in which case the old wrapper comes back.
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
