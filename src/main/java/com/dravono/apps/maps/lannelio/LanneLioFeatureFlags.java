/*
 * Reports the LanneLio feature as enabled; no condition is checked, so it is always true.
 */
package com.dravono.apps.maps.lannelio;

public final class LanneLioFeatureFlags {
    public static boolean isLanneLioEnabled() {
        return true;
    }
}
