/*
 * Toggle whose isEnabled check always returns true and takes no inputs.
 */
package com.dravono.apps.feature.community.event.details;

public final class FeatureToggle {

    public static boolean isEnabled() {
        return true;
    }
}
