/*
 * Holds a class name string in a public, non-final static field.
 */
package com.dravono.apps.android.ui.main;

public final class MainNavigationTargets {
    public static String mainActivityClassName = "com.dravono.apps.android.ui.main.z";
}
