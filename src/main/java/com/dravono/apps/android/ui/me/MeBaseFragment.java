/*
 * Abstract Hilt base for a fragment that wraps its context and injects its members once on attach.
 * Both onAttach overloads call ensureContext() and then inject(). inject() builds the
 * FragmentComponentManager lazily, casts its generated component to MeFragmentInjector and passes
 * this fragment. getContext() and onGetLayoutInflater() hand out wrappers made by
 * FragmentComponentManager, so callers see a wrapper, not the raw host context. The wrapper, the
 * isHiltContext flag, the injected flag and the manager are instance state shared by these calls.
 */
package com.dravono.apps.android.ui.me;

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

public abstract class MeBaseFragment<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {
  /**
   * Volatile for the unlocked first read in componentManager().
   */
  private volatile FragmentComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Set before injecting, so the later inject() call from the other onAttach overload does
   * nothing.
   */
  private boolean injected = false;

  /**
   * Created once by ensureContext(); nothing in this class resets it, so getContext() can still
   * return it after detach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds isFragmentGetContextFixDisabled for the first host context; getContext() reads it to
   * decide whether a null host context gives null.
   */
  private boolean isHiltContext;

  @Override
  public void onAttach(Context context) {
    // When super reaches androidx Fragment.onAttach(Context), that method calls onAttach(Activity)
    // for an activity host, so these steps can run twice; both calls are idempotent.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // The first attach passes because the wrapper is still null; a later attach to a different
    // activity fails with IllegalStateException.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Computed once, together with the wrapper, from the same host context.
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Double-checked lazy creation of the component manager
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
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

  // Injects the members only on the first call
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MeFragmentInjector) generatedComponent()).injectMeFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null; with isHiltContext false this returns
    // null, with it true it returns the cached wrapper.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the context from FragmentComponentManager.createContextWrapper, not the host's.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
