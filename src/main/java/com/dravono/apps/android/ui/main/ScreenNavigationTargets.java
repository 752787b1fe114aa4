/*
 * Holds a class name string in a public, mutable static field.
 */
package com.dravono.apps.android.ui.main;

public final class ScreenNavigationTargets {
  public static String screenClassName = "com.dravono.apps.android.ui.main.z";
}
