/*
 * Reports a toggle whose value is always true.
 */
package com.dravono.apps.feature.qualifiers;

public final class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
