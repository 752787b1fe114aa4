/*
 * Reports the feature as enabled; isEnabled returns true unconditionally.
 */
package com.dravono.apps.feature.community.list;

public final class CommunityListFlags {
    public static boolean isEnabled() {
        return true;
    }
}
