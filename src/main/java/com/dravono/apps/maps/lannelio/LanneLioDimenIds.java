package com.dravono.apps.maps.lannelio;

/**
 * Mutable static ids read by name. Some values are adjacent, such as dimenId01 and dimenId02, but
 * each must still be read by its own field.
 */
public final class LanneLioDimenIds {
    public static int dimenId01 = 2131165394;
    public static int dimenId02 = 2131165395;
    public static int dimenId03 = 2131165447;
    public static int dimenId04 = 2131165448;
    public static int dimenId05 = 2131165452;
    public static int dimenId06 = 2131165515;
    public static int dimenId07 = 2131165520;
    public static int dimenId08 = 2131165521;
    public static int dimenId09 = 2131165523;
    public static int dimenId10 = 2131166302;
    public static int dimenId11 = 2131166330;
}
