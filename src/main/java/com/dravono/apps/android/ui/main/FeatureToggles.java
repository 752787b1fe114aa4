/*
 * Exposes one toggle, hard-wired so isEnabled always returns true.
 */
package com.dravono.apps.android.ui.main;

public final class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
