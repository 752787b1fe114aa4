/*
 * Public mutable static string naming a class in the me package.
 */
package com.dravono.apps.android.ui.me;

public final class MeActivityClassName {

  public static String className ="com.dravono.apps.android.ui.me.q";
}
