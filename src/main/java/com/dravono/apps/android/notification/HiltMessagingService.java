/*
 * Adds Hilt member injection to a Firebase messaging service. getComponentManager builds a single
 * ServiceComponentManager under double-checked locking, generatedComponent delegates to it, and
 * onCreate calls inject before the base service starts, so injected fields are set by then.
 */
package com.dravono.apps.android.notification;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  private final Object lock = new Object();
  /**
   * volatile so a thread reading outside the lock sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager = null;
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection must come first so fields are ready once super.onCreate runs.
    inject();
    super.onCreate();
  }

  public final ServiceComponentManager getComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.lock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  /**
   * Overridable factory; getComponentManager calls it at most once per instance.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!this.injected) {
      // Flag set before the call so repeated calls do nothing; the cast throws ClassCastException
      // unless this is a FirebaseService.
      this.injected = true;
      ((FirebaseServiceInjector) generatedComponent()).inject((FirebaseService) UnsafeCasts.unsafeCast(this));
    }
  }
}
