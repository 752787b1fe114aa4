/*
 * Notification feature switch; isEnabled returns true unconditionally.
 */
package com.dravono.apps.android.ui.notification;

public final class NotificationFeatureEnabled {
  public static boolean isEnabled() {
    return true;
  }
}
