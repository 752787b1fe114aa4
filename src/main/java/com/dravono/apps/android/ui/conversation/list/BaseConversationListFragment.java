/*
 * Adds Hilt injection to a BaseFragment whose concrete type is ConversationListFragment. Both
 * onAttach overloads create the context wrapper once through initContext and then call inject,
 * which injects this through the component of a lazily built FragmentComponentManager at most
 * once. getContext and onGetLayoutInflater hand out component-aware wrappers, and the Activity
 * overload rejects a later attach to a different activity.
 */
package com.dravono.apps.android.ui.conversation.list;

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

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseConversationListFragment<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;
  /**
   * Set from isFragmentGetContextFixDisabled; when true, getContext keeps returning the wrapper
   * even after super.getContext becomes null.
   */
  private boolean hasContextFallback;
  private final Object lock = new Object();
  /**
   * volatile so the unlocked read in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager = null;
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // Wrapper is created before injection so the component can be built against it.
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    boolean sameActivity = true;
    // Passes on a first attach, when no wrapper exists yet, or when the wrapper still resolves to
    // the same activity; a different activity makes checkState throw IllegalStateException with
    // the message below.
    if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
      sameActivity = false;
    }

    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initContext() {
    // Only the first call builds the wrapper, so it stays bound to the first host context.
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.hasContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    FragmentComponentManager fragmentComponentManager;
    // Double-checked locking: the lock is taken only while the manager is still null.
    if (this.componentManager == null) {
      synchronized (this.lock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    fragmentComponentManager = this.componentManager;

    return fragmentComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!this.injected) {
      // Both onAttach overloads reach here; the flag turns every later call into a no-op.
      this.injected = true;
      ((ConversationListInjector) generatedComponent()).inject((ConversationListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Detached fragments return null unless the fallback keeps the wrapped context available.
    if (super.getContext() == null && !this.hasContextFallback) {
      return null;
    }
    // Returns the wrapper rather than the raw host context, creating it first if needed.
    initContext();
    return this.contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    // Inflated views receive a context wrapped with this fragment, so they can reach its
    // component.
    return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }
}
