/*
 * Reports the offline qualification feature as on; isEnabled returns true unconditionally.
 */
package com.dravono.apps.feature.scan.offline.qualification;

public final class OfflineQualificationFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
