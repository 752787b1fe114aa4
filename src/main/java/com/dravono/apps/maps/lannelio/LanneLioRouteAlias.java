package com.dravono.apps.maps.lannelio;

public final class LanneLioRouteAlias {
    /**
     * Holds the same string as LanneLioRouteName.route. Neither field is final, so the two can drift
     * apart.
     */
    public static String route = "com.dravono.apps.maps.lannelio.m1";
}
