/*
 * Holds the routing target class name, identical to the map holder's.
 */
package com.dravono.apps.maps.lannelio.routing;

public final class RoutingTargetHolder {
    /**
     * Non-final and public, so callers may replace the name.
     */
    public static String routingTargetClassName = "com.dravono.apps.maps.lannelio.routing.h0";
}
