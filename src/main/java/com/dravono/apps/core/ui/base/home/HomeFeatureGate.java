/*
 * Gate check whose isEnabled always returns true, with no condition.
 */
package com.dravono.apps.core.ui.base.home;

public final class HomeFeatureGate {

    public static boolean isEnabled() {
        return true;
    }
}
