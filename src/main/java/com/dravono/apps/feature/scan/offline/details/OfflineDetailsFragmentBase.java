/*
 * The attach order matters: the wrapper must exist before inject runs, because generatedComponent
 * is reached through this fragment's component manager. A second attach to a different activity is
 * rejected, and a second attach to the same activity leaves fields untouched. After detach,
 * getContext returns null unless the Hilt context flag marked the wrapper as one that may outlive
 * the host.
 */
package com.dravono.apps.feature.scan.offline.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.carousel.CarouselBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for PrisaRioFragment. It wraps the fragment's context for component lookup and injects
 * fields once the fragment is attached.
 */
public abstract class OfflineDetailsFragmentBase<S, VM extends BaseViewModel<S>> extends CarouselBaseFragment<S, VM> implements GeneratedComponentManager {
  // Generated Component holder state.
  private ContextWrapper componentContext;
  /**
   * Read by getContext; while true, the cached wrapper is returned even when the host context is
   * null.
   */
  private boolean isGeneratedContext;
  /**
   * Volatile for the unlocked fast path in getComponentManager.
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
   * Rejects a re-attach to an activity other than the one behind the existing wrapper. On the
   * first attach the wrapper is null, so the check passes.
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
   * The first call creates the manager under the lock; later calls return the cached instance
   * without locking.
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

  /**
   * Subclasses may override this to supply a different manager; it is called at most once per
   * instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Injects once per instance. The subclass must be an PrisaRioFragment, or the cast fails.
    if (!injected) {
      injected = true;
      ((OfflineDetailsFragmentInjector) generatedComponent()).inject((PrisaRioFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach. It also returns null after detach, unless the flag was
    // set when the wrapper was built.
    if (super.getContext() == null && !isGeneratedContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Lets view models obtained without an explicit factory be resolved by Hilt's fragment factory,
   * which falls back to the superclass factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the inflater's settings but swaps in a context wrapper bound to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
