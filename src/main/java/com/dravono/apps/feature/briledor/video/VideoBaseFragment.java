package com.dravono.apps.feature.briledor.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base for fragments injected through VideoInjector. The object handed to the injector must be a
 * MyVideosFragment.
 */
public abstract class VideoBaseFragment<T, S extends ao.i_2<T>, VM extends ao.h_2<T, S>>
		extends ao.b_2<T, S, VM> implements yx.b_2 {
	// Created lazily by componentManager().
	private volatile wx.f_2 componentManager;

	private final Object componentLock = new Object();

	private ContextWrapper componentContext;

	/**
	 * Set together with componentContext. When true, getContext keeps returning the wrapper after
	 * the base context is gone.
	 */
	private boolean contextFallback;

	/**
	 * Both onAttach overloads call injectOnce, so this flag keeps injection to a single run.
	 */
	private boolean injected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		createComponentContext();
		injectOnce();
	}

	// Rejects a second attach to a different activity before injecting.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = componentContext;
		yx.c_2.c(
				wrapper == null || wx.f_2.d(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
						+ " should not be retained."
						);
		createComponentContext();
		injectOnce();
	}

	private void createComponentContext() {
		if(componentContext == null) {
			// Built only once. Later attaches reuse this wrapper, and the activity check in
			// onAttach(Activity) compares against it.
			componentContext = wx.f_2.b(super.getContext(), this);
			contextFallback = sx.a_2.a(super.getContext());
		}
	}

	@Override
	public final Object c1() {
		return componentManager().c1();
	}

	@Override
	public Context getContext() {
		// Returns the wrapped component context once a base context is available.
		if(super.getContext() == null && !contextFallback) {
			// With no base context and no fallback, there is nothing to wrap.
			return null;
		}
		createComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return vx.a_2.b(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated by this fragment get the cloned inflater's context, not the original one.
		return layoutInflater.cloneInContext(wx.f_2.c(layoutInflater, this));
	}

	// Double-checked lazy creation of the component manager.
	public final wx.f_2 componentManager() {
		if(componentManager == null) {
			synchronized(componentLock) {
				if(componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected wx.f_2 createComponentManager() {
		// Subclasses may override. Called under the lock until it returns non-null.
		return new wx.f_2(this);
	}

	protected void injectOnce() {
		if(!injected) {
			// Set before injecting, so a failed injection is not retried on a later attach.
			injected = true;
			((VideoInjector)c1()).injectVideoFragment(yx.d_2.a(this));
		}
	}
}
