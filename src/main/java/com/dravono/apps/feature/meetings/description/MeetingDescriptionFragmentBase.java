/*
 * Wires MeetingDescriptionFragment into Hilt: on attach it builds a context wrapper around the
 * host context and injects the fragment's members once through
 * MeetingDescriptionFragmentComponent. getContext and the layout inflater both hand out wrapped
 * contexts, so code reaching the fragment's context sees the component. The fragment component
 * manager is created lazily under a lock, and both onAttach overloads share the wrapper and
 * injected state, so repeated calls do no extra work.
 */
package com.dravono.apps.feature.meetings.description;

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

public abstract class MeetingDescriptionFragmentBase<S, VM extends BaseViewModel<S>> extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {
  /**
   * Built once in ensureContextWrapper and reused by getContext; its non-null state also tells
   * onAttach(Activity) that the fragment was attached before.
   */
  private  ContextWrapper contextWrapper;

  /**
   * Read by getContext after detach: when true the wrapper is still returned, otherwise null.
   */
  private boolean contextRetained;

  /**
   * Volatile for the unlocked first check in getComponentManager.
   */
  private volatile  FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // In androidx Fragment, onAttach(Context) calls onAttach(Activity) when a host activity
    // exists, so the wrapper and injection may already be done; the null check and injected flag
    // make the next two calls no-ops.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not be re-attached to a different activity
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Records once whether the FragmentGetContextFix flag is disabled for this context;
      // getContext uses this to decide what to return after detach.
      contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking, so createComponentManager runs at most once.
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

  protected FragmentComponentManager createComponentManager() {
    return new  FragmentComponentManager(this);
  }

  /**
   * The flag is set before the inject call, so the second onAttach path skips it; the cast assumes
   * this object is a MeetingDescriptionFragment.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((MeetingDescriptionFragmentComponent) generatedComponent()).inject((MeetingDescriptionFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Once detached, the wrapped context is only handed out when contextRetained is set
    if (super.getContext() == null && !contextRetained) {
      return null;
    }
    // Builds the wrapper lazily if getContext is reached before either onAttach did.
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories.getFragmentFactory, and the
    // factory it returns becomes this fragment's default ViewModel factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapper of itself, so views this fragment inflates get a context
    // tied to the fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
