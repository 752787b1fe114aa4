/*
 * Holds a fully qualified class name in this package as a string.
 */
package com.dravono.apps.feature.qualifiers;

public final class ComponentClassNames {
    public static String componentClassName = "com.dravono.apps.feature.qualifiers.i0";
}
