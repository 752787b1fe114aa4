/*
 * Holds the search target class name, identical to the map holder's.
 */
package com.dravono.apps.maps.lannelio.search;

public final class SearchTargetHolder {
    /**
     * Non-final and public, so callers may replace the name.
     */
    public static String searchTargetClassName = "com.dravono.apps.maps.lannelio.search.e0";
}
