/*
 * Holds a fully qualified class name in a public static string that any code can reassign.
 */
package com.dravono.apps.core.ui.base.home;

public final class HomeActivityClassName {

    public static String className = "com.dravono.apps.core.ui.base.home.f";
}
