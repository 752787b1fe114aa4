/*
 * Hooks a place-selection screen into a Hilt fragment component. Both onAttach overloads create
 * the context wrapper once, note the FragmentGetContextFix flag and inject SelectPlaceFragment a
 * single time through the lazily built FragmentComponentManager. getContext and
 * onGetLayoutInflater expose that wrapper, and view models are created through Hilt's fragment
 * factory. The injected, contextChecked and componentContext fields are each written once and
 * shared by these methods.
 */
package com.dravono.apps.feature.briledor.meet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.SimpleViewModelActivity;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelectPlaceBaseFragment extends SimpleViewModelActivity implements GeneratedComponentManager<Object> {

  /**
   * Created on first attach and never cleared. getContext returns it after detach only when
   * contextChecked is true.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Holds whether FragmentGetContextFix is disabled for the host. It decides if a detached
   * instance still reports the wrapper from getContext.
   */
  private boolean contextChecked;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An earlier wrapper must belong to the same activity. A first attach always passes because no
    // wrapper exists yet.
    ContextWrapper baseContext = componentContext;
    Preconditions.checkState(
        baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained."
    );
    ensureComponentContext();
    inject();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // These read super.getContext, not this class's getContext, which would call back into this
      // method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // The lock is taken only while the manager is null. The second check ensures a single manager
    // even when two threads race.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager =createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Detached fragments report no context unless the flag says otherwise.
  @Override
  public Context getContext() {
    // Example: once detached, super.getContext is null. With contextChecked false the result is
    // null; with it true, the cached wrapper is returned.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    // Creates the wrapper if getContext runs before any onAttach has built it.
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is given the superclass default factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // The inflater is cloned so views inflate against the context from FragmentComponentManager.createContextWrapper, not the plain host.
    return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this)
    );
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so only the first of several attaches injects.
      injected = true;
      ((SelectPlaceFragmentInjector) generatedComponent()).inject((SelectPlaceFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
