/*
 * Holds the same class-name string as NotificationActivityClassName.className.
 */
package com.dravono.apps.android.ui.notification;

public final class NotificationFragmentClassName {

  public static String className ="com.dravono.apps.android.ui.notification.p0";
}
