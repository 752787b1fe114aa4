/*
 * Gives the products screen fragment its injection and component plumbing. On attach, the base
 * context is wrapped once and the fragment is injected once, as a ProductsFragment, through the
 * component of a lazily created FragmentComponentManager. getContext and onGetLayoutInflater
 * return wrapped contexts, so views and lookups reach that component. The default ViewModel
 * factory is routed through Hilt's fragment factory. The manager, the wrapper and the two flags
 * are shared across these calls.
 */
package com.dravono.apps.feature.items.list;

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

/**
 * Hilt base of the products screen, injected through ProductsFragmentInjector. The object handed to the injector
 * must be a ProductsFragment.
 */
public abstract class ProductsFragmentBase<S, VM extends BaseViewModel<S>>
		extends BaseFragment<S, VM> implements GeneratedComponentManager<Object> {
	// Created lazily by componentManager().
	private volatile FragmentComponentManager componentManager;

	/**
	 * Lock for the second null check in componentManager(), so only one manager is ever built.
	 */
	private final Object componentLock = new Object();

	/**
	 * Reused after the first attach; onAttach(Activity) checks any new activity against it.
	 */
	private ContextWrapper componentContext;

	/**
	 * Set when the wrapper is built; when true, getContext returns the wrapper even once the base
	 * context is null.
	 */
	private boolean contextFallback;

	/**
	 * One attach can pass through both overloads, and this flag limits injection to the first.
	 */
	private boolean injected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Does nothing if the Activity overload already made the wrapper inside super.onAttach.
		createComponentContext();
		injectOnce();
	}

	// Rejects a second attach to a different activity before injecting.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = componentContext;
		// With no wrapper yet the check passes; a later attach to another activity fails it.
		Preconditions.checkState(
				wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
						+ " should not be retained."
						);
		createComponentContext();
		injectOnce();
	}

	private void createComponentContext() {
		if(componentContext == null) {
			// Reads super.getContext(), since this class's getContext would call back here and
			// loop.
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// Returns the wrapped component context once a base context is available.
		if(super.getContext() == null && !contextFallback) {
			// Without a base context and with the fix on, this behaves like an unattached
			// fragment.
			return null;
		}
		createComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Injected ViewModels come from the fragment component, and the others fall back to the
		// default factory.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Wrapping the cloned inflater's context lets inflated views reach the fragment component.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	// Double-checked lazy creation of the component manager.
	public final FragmentComponentManager componentManager() {
		// The fast path skips locking once set, and volatile makes the locked re-check see a
		// finished manager.
		if(componentManager == null) {
			synchronized(componentLock) {
				if(componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * Every call returns a fresh manager, so it should only be reached through componentManager().
	 */
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void injectOnce() {
		if(!injected) {
			// Marked before injecting, so a re-entrant call skips a second injection.
			injected = true;
			((ProductsFragmentInjector) generatedComponent()).inject((ProductsFragment) UnsafeCasts.unsafeCast(this));
		}
	}
}
