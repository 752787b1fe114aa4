/*
 * Public mutable static string naming a class in the notification package.
 */
package com.dravono.apps.android.ui.notification;

public final class NotificationActivityClassName {

  public static String className ="com.dravono.apps.android.ui.notification.p0";
}
