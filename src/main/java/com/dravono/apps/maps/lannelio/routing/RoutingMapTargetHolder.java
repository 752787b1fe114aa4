/*
 * Holds the routing map class name in a mutable static string.
 */
package com.dravono.apps.maps.lannelio.routing;

public final class RoutingMapTargetHolder {
    /**
     * Non-final, so other code may reassign it at runtime.
     */
    public static String routingMapClassName = "com.dravono.apps.maps.lannelio.routing.h0";
}
