/*
 * Holds a fully qualified class name in a public static string that any code can reassign.
 */
package com.dravono.apps.core.ui.base;

public final class BaseActivityClassName {

    public static String className = "com.dravono.apps.core.ui.base.q";
}
