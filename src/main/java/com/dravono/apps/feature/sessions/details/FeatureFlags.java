/*
 * One switch whose isEnabled() returns true on every call.
 */
package com.dravono.apps.feature.sessions.details;

public final class FeatureFlags {
    public static boolean isEnabled(){
        return true;
    }
}
