/*
 * Adds Dagger Hilt injection to SelectSlotFragment on top of BaseFragment. Attaching wraps the
 * host context once, then gets the fragment component from a lazily made FragmentComponentManager
 * and injects the fragment a single time through SlotPickerFragmentInjector. The cached wrapper
 * backs getContext, and the inflater and the default view model factory go through Hilt, so both
 * see this fragment's component.
 */
package com.dravono.apps.feature.briledor.meet.slotpicker;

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

public abstract class SelectSlotHiltBase<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Where we check to make sure the component was inject()-ed.
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * The first caller creates the manager inside the lock. Later callers see the volatile field set
   * and return without locking.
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
   * Throws ClassCastException unless the component implements SlotPickerFragmentInjector and the
   * fragment really is a SelectSlotFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SlotPickerFragmentInjector) generatedComponent()).injectSlotPicker((SelectSlotFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  @Override
  public void onAttach(Context context) {
    // The order matters: the parent attach sets the host context, then the wrapper is built from
    // it, then fields are injected before any later lifecycle step uses them.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on the first attach, when no wrapper exists yet. A later attach to a different
    // activity throws IllegalStateException, because the wrapper would still belong to the old
    // one.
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
    // If hasParentContext is false and the fragment is detached, the result is null. In every
    // other case, the wrapper is returned.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to Hilt's fragment factory, which keeps the parent default factory as the fallback
    // for view models Hilt does not provide.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Inflated views get the component-aware context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
