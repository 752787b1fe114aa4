/*
 * Injection contract that BaseSessionExpiredActivity casts its component to.
 */
package com.dravono.apps.android.ui.main;

public interface SessionExpiredInjector {
  void inject(SessionExpiredActivity sessionExpiredActivity);
}
