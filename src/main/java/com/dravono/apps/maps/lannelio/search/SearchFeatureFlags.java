/*
 * Reports search as enabled; the result is always true.
 */
package com.dravono.apps.maps.lannelio.search;

public final class SearchFeatureFlags {
    public static boolean isSearchEnabled() {
        return true;
    }
}
