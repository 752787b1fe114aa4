package com.dravono.apps.maps.lannelio;

/**
 * drawableId09 holds the same value as MapDrawableIds.drawableId08. The fields are static and not
 * final, so they can be reassigned.
 */
public final class LanneLioDrawableIds {
    public static int drawableId01 = 2131231033;
    public static int drawableId02 = 2131231034;
    public static int drawableId03 = 2131231047;
    public static int drawableId04 = 2131231048;
    public static int drawableId05 = 2131231050;
    public static int drawableId06 = 2131231097;
    public static int drawableId07 = 2131231102;
    public static int drawableId08 = 2131231125;
    public static int drawableId09 = 2131231164;
    public static int drawableId10 = 2131231166;
    public static int drawableId11 = 2131231208;
    public static int drawableId12 = 2131231294;
    public static int drawableId13 = 2131231426;
}
