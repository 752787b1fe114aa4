/*
 * Reports routing as enabled; the result is fixed at true.
 */
package com.dravono.apps.maps.lannelio.routing;

public final class RoutingFeatureFlags {
    public static boolean isRoutingEnabled() {
        return true;
    }
}
