/*
 * The check has no condition and always returns true, so the feature is always on.
 */
package com.dravono.apps.maps.compose.steptwo;

public final class StepTwoFeatureFlags {
    public static boolean isStepTwoEnabled() {
        return true;
    }
}
