package com.dravono.apps.feature.sessions.list;

/**
 * isEnabled ignores all state and always returns true.
 */
public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
