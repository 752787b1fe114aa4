/*
 * Supplies Dagger Hilt injection for SelectParticipantsFragment on top of BaseFragment. Attaching
 * wraps the host context once, then takes the fragment component from a lazily built
 * FragmentComponentManager and injects the fragment a single time through
 * SelectParticipantsInjector. getContext hands out the cached wrapper, while the inflater and the
 * default view model factory are routed through Hilt.
 */
package com.dravono.apps.feature.briledor.meet.invitation;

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

public abstract class SelectParticipantsHiltBase<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Where we check to make sure the component was inject()-ed.
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Creates the manager at most once per instance. The volatile field lets later calls skip the
   * lock, and the recheck inside it stops a racing thread from making a second one.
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
   * Must run after attach, because the fragment component is derived from the host activity's.
   * Both onAttach overloads call it, and the flag makes the second call a no-op.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SelectParticipantsInjector) generatedComponent()).injectParticipants((SelectParticipantsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes only on the first attach, or when FragmentComponentManager.findActivity(wrapper) is this same activity instance.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      // Reads super.getContext() rather than the overridden getContext, which would re-enter
      // ensureContext before the field is set.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // For example, after onDetach with hasParentContext false, this returns null. With
    // hasParentContext true, the wrapper from the earlier attach is returned.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models that Hilt knows are built from the fragment's component. Others fall back to the
    // fragment's own default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Inflated views get the component-aware context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
