package com.dravono.apps.maps;

/**
 * drawableId08 holds the same value as LanneLioDrawableIds.drawableId09. The fields are mutable
 * statics.
 */
public final class MapDrawableIds {
    public static int drawableId01 = 2131230797;
    public static int drawableId02 = 2131230886;
    public static int drawableId03 = 2131230888;
    public static int drawableId04 = 2131230889;
    public static int drawableId05 = 2131231039;
    public static int drawableId06 = 2131231040;
    public static int drawableId07 = 2131231041;
    public static int drawableId08 = 2131231164;
    public static int drawableId09 = 2131231245;
}
