/*
 * Attaches the exhibitor's locations page to its Hilt component in a fixed order. Each onAttach
 * overload first builds the context wrapper through ensureContextWrapper, which does its work only
 * once. It then calls injectOnce, which casts the component to
 * ExhibitorLocationListFragmentInjector and injects the ExhibitorLocationListFragment subclass.
 * That same wrapper then backs getContext and every inflated view, and the component manager is
 * created lazily by double-checked locking.
 */
package com.dravono.apps.feature.bravano.places;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt's base of the exhibitor's locations page (ExhibitorLocationListFragment): it builds its own
 * injection component, wraps the host context and injects the page once, on first attach.
 */
public abstract class ExhibitorLocationListFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  /**
   * Holds whether FragmentGetContextFix is disabled; if it is, getContext keeps returning the
   * wrapper after the host context becomes null.
   */
  private boolean contextReady;

  /**
   * Volatile pairs with the lock, so the unlocked first check in getComponentManager never sees a
   * half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * The platform's onAttach(Context) also calls onAttach(Activity) when an activity hosts the
   * page, so without this flag it would be injected twice.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment must not be attached again to a different activity.
    final ContextWrapper cw = contextWrapper;
    Preconditions.checkState(cw == null || FragmentComponentManager.findActivity(cw) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Subclasses may override this to supply another manager; it runs at most once, inside the lock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models with Hilt bindings come from the component and
    // others from the usual factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this page get a context that reaches the fragment's component, not only
    // the activity's.
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((ExhibitorLocationListFragmentInjector) generatedComponent()).inject((ExhibitorLocationListFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
