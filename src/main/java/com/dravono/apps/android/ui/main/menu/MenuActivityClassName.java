/*
 * Holds, as a public mutable static string, a class name in this package.
 */
package com.dravono.apps.android.ui.main.menu;

public final class MenuActivityClassName {

  public static String className ="com.dravono.apps.android.ui.main.menu.s0";
}
