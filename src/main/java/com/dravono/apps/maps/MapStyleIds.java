package com.dravono.apps.maps;

/**
 * styleId02, 04, 05, 11 and 12 hold the same values as LanneLioStyleIds styleId06, 10, 11, 16 and
 * 17.
 */
public final class MapStyleIds {
    public static int styleId01 = 2132017173;
    public static int styleId02 = 2132017455;
    public static int styleId03 = 2132017515;
    public static int styleId04 = 2132017639;
    public static int styleId05 = 2132017983;
    public static int styleId06 = 2132018043;
    public static int styleId07 = 2132018045;
    public static int styleId08 = 2132018061;
    public static int styleId09 = 2132018867;
    public static int styleId10 = 2132018870;
    public static int styleId11 = 2132018872;
    public static int styleId12 = 2132018874;
    public static int styleId13 = 2132018878;
    /** The title that the venue map shows while a route is drawn. */
    public static int routeTitle = R.string.map_route_title;
}
