/*
 * Holds the search map class name in a mutable static string.
 */
package com.dravono.apps.maps.lannelio.search;

public final class SearchMapTargetHolder {
    /**
     * Non-final, so other code may reassign it at runtime.
     */
    public static String searchMapClassName = "com.dravono.apps.maps.lannelio.search.e0";
}
