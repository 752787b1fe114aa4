/*
 * Reports the offline details feature as on; isEnabled returns true unconditionally.
 */
package com.dravono.apps.feature.scan.offline.details;

public final class OfflineDetailsFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
