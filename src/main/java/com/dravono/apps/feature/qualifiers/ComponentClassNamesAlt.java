/*
 * Holds the same class name string as ComponentClassNames, in a separate class.
 */
package com.dravono.apps.feature.qualifiers;

public final class ComponentClassNamesAlt {
    public static String componentClassName = "com.dravono.apps.feature.qualifiers.i0";
}
