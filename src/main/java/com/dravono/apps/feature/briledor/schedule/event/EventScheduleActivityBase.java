package com.dravono.apps.feature.briledor.schedule.event;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.MvvmActivity;

/**
 * Base for activities injected through EventScheduleInjector. The object handed over must be a
 * MyEventScheduleActivity.
 */
public abstract class EventScheduleActivityBase<S, VM extends BaseViewModel<S>> extends MvvmActivity<S, VM>
		implements yx.b_2 {
	private volatile wx.a_2 componentManager;

	private final Object componentLock = new Object();

	private boolean injected = false;

	/**
	 * The listener is registered in the constructor so it is in place before onCreate makes the
	 * context available.
	 */
	EventScheduleActivityBase() {
		super();
		registerContextListener();
	}

	// Injects as soon as a context becomes available.
	private void registerContextListener() {
		this.addOnContextAvailableListener(
				new c.b_2() {
					@Override
					public void a(Context context) {
						injectActivity();
					}
				}
				                  );
	}

	private void injectIfNeeded() {
		if(getApplication() instanceof yx.b_2) {
			// Skipped unless the application implements yx.b_2. In that case cleanupHandle stays
			// null and onDestroy does nothing.
			cleanupHandle = componentManager().b();
			// Passes the default creation extras to the holder when it needs them.
			if(cleanupHandle.b()) {
				cleanupHandle.c(getDefaultViewModelCreationExtras());
			}
		}
	}

	// Double-checked lazy creation of the component manager.
	public final wx.a_2 componentManager() {
		if(componentManager == null) {
			synchronized(componentLock) {
				if(componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected wx.a_2 createComponentManager() {
		// Subclasses may override. Called under the lock until it returns non-null.
		return new wx.a_2(this);
	}

	protected void injectActivity() {
		if(!injected) {
			// Set before injecting, so a failed injection is not retried.
			injected = true;
			((EventScheduleInjector)c1()).injectEventActivity(yx.d_2.a(this));
		}
	}

	@Override
	public final Object c1() {
		return componentManager().c1();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return vx.a_2.a(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// cleanupHandle is assigned only here, after super.onCreate.
		injectIfNeeded();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cleanupHandle != null) {
			cleanupHandle.a();
		}
	}

	/**
	 * Assigned in injectIfNeeded and released in onDestroy.
	 */
	private wx.g_2 cleanupHandle;
}
