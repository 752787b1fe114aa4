/*
 * Adds Hilt injection to an MvvmActivity subclass, passing its type parameters through unchanged.
 * The constructor registers a context-available listener that injects once through the component,
 * cast to EventScheduleInjector. onCreate then takes the SavedStateHandleHolder from the lazily
 * built ActivityComponentManager and primes it with creation extras, and onDestroy clears it. View
 * models come from Hilt's activity factory wrapped around the superclass factory.
 */
package com.dravono.apps.feature.briledor.schedule.event;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EventScheduleActivityBase<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM>
		implements GeneratedComponentManager<Object> {
	private volatile ActivityComponentManager componentManager;

	private final Object componentLock = new Object();

	private boolean injected = false;

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	EventScheduleActivityBase() {
		super();
		registerContextListener();
	}

	// Injects as soon as a context becomes available.
	private void registerContextListener() {
		// Defers injection until the activity reports that its context is available; in the
		// constructor it has none yet.
		this.addOnContextAvailableListener(
				new OnContextAvailableListener() {
					@Override
					public void onContextAvailable(Context context) {
						injectActivity();
					}
				}
				                  );
	}

	private void injectIfNeeded() {
		if(getApplication() instanceof GeneratedComponentManager) {
			// Skipped unless the application implements GeneratedComponentManager. In that case cleanupHandle stays
			// null and onDestroy does nothing.
			cleanupHandle = componentManager().getSavedStateHandleHolder();
			// Passes the default creation extras to the holder when it needs them.
			if(cleanupHandle.isInvalid()) {
				cleanupHandle.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	// Double-checked lazy creation of the component manager.
	public final ActivityComponentManager componentManager() {
		// Lock-free once the manager is published; the inner check keeps two threads from each
		// creating one.
		if(componentManager == null) {
			synchronized(componentLock) {
				if(componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	protected void injectActivity() {
		if(!injected) {
			// Set before the call, so an injector that throws is not retried; the casts fail
			// unless the component implements EventScheduleInjector and this is a
			// MyEventScheduleActivity.
			injected = true;
			((EventScheduleInjector)generatedComponent()).injectEventActivity(UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		injectIfNeeded();
	}

	@Override
	protected void onDestroy() {
		// The holder is cleared only after the superclass has finished its own teardown.
		super.onDestroy();
		if(cleanupHandle != null) {
			cleanupHandle.clear();
		}
	}

	private SavedStateHandleHolder cleanupHandle;
}
