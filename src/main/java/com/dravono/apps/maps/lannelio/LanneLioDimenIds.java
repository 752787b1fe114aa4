/*
 * Dimension resource ids for the floor plan's views: eleven numbered fields hold literal ids, and
 * eight named fields take their values from this module's R.dimen.
 */
package com.dravono.apps.maps.lannelio;

import com.dravono.apps.maps.lannelio.R;

public final class LanneLioDimenIds {
    /**
     * Literal numbers, unlike the named fields below, which are copied from R.dimen when the class
     * initializes.
     */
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

    // Named sizes that the floor plan's code reads.
    public static int placeIconSize = R.dimen.map_place_icon_size;
    /**
     * These fields, like all others here, are public and non-final, so a reassignment changes the
     * value for every reader.
     */
    public static int exhibitor_banner_height = R.dimen.exhibitor_banner_height;
    public static int exhibitor_logo_top_padding = R.dimen.exhibitor_logo_top_padding;
    public static int exhibitor_logo_width = R.dimen.exhibitor_logo_width;
    public static int exhibitor_logo_height = R.dimen.exhibitor_logo_height;
    public static int exhibitor_logo_elevation = R.dimen.exhibitor_logo_elevation;
    public static int exhibitor_logo_border_width = R.dimen.exhibitor_logo_border_width;
    public static int exhibitor_logo_placeholder_size = R.dimen.exhibitor_logo_placeholder_size;
}
