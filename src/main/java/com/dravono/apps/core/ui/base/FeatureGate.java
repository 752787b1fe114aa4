/*
 * Gate check whose isEnabled always returns true, with no condition.
 */
package com.dravono.apps.core.ui.base;

public final class FeatureGate {

    public static boolean isEnabled() {
        return true;
    }
}
