/*
 * Holds the same class-name string as MeActivityClassName.className.
 */
package com.dravono.apps.android.ui.me;

public final class MeFragmentClassName {

  public static String className ="com.dravono.apps.android.ui.me.q";
}
