package com.dravono.apps.maps.lannelio;

public final class LanneLioRouteName {
    /**
     * Holds the same string as LanneLioRouteAlias.route. Neither field is final, so the two can
     * drift apart.
     */
    public static String route = "com.dravono.apps.maps.lannelio.m1";
}
