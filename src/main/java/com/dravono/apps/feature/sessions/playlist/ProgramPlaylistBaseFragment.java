/*
 * Prepares a ProgramPlaylistFragment for Hilt field injection while keeping BaseFragment's state
 * and ViewModel type parameters. On attach it builds a component-aware context wrapper and then
 * asks a lazily created FragmentComponentManager to inject the concrete fragment, once per
 * instance. getContext and onGetLayoutInflater hand out that wrapped context, and ViewModel
 * creation goes through DefaultViewModelFactories. The wrapper depends on super.getContext() being
 * non-null, which the lifecycle guarantees only from super.onAttach on, so that call must come
 * first.
 */
package com.dravono.apps.feature.sessions.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ProgramPlaylistBaseFragment<S, VM extends BaseViewModel<S>>
    extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {

  /**
   * Created on the first attach and then kept, including after the fragment detaches.
   */
  private ContextWrapper contextWrapper;
  /**
   * Captured together with the wrapper; when true, getContext keeps returning the old wrapper
   * after the base context has gone null.
   */
  private boolean contextFlag;
  /**
   * volatile so the unlocked read in getComponentManager sees a fully built manager; componentLock
   * guards its one-time creation.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Set to true before the injection call, so an exception thrown during injection is not retried
   * on a later attach.
   */
  private boolean injected = false;

  /**
   * Does work only while the wrapper is null, so the first successful call fixes both the wrapper
   * and the flag for this instance.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so super.getContext() is the host context when the wrapper is
    // built, and injection follows so fields are set before onCreate.
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity; attaching this
    // instance to a different activity fails the state check rather than reusing a wrapper bound
    // to the old host.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  /**
   * The first null test skips the lock once the manager exists; the second test, inside the lock,
   * stops two racing threads from each creating one.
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
   * Creates a new component manager that is used by {@link #getComponentManager()}
   *
   * <p>Subclasses can override this method to provide their own customized
   * {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Both casts rely on runtime types: the component object must implement ProgramPlaylistComponent
   * and this instance must be a ProgramPlaylistFragment, or a ClassCastException follows.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ProgramPlaylistComponent) generatedComponent())
          .injectFragment(
              (ProgramPlaylistFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach the base context is null and contextFlag is false, so this returns
    // null; after detach it returns null when the flag is false and the retained wrapper when it
    // is true.
    if (super.getContext() == null && !contextFlag) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories, which returns the factory used
    // for this fragment's ViewModels.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater over the wrapper, so views inflated for this fragment
    // get the component-aware context while the original inflater stays unchanged.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
