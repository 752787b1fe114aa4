package com.dravono.apps.maps.lannelio;

import com.dravono.apps.maps.lannelio.R;

/**
 * styleId06, 10, 11, 16 and 17 hold the same values as MapStyleIds styleId02, 04, 05, 11 and 12.
 * The fields are mutable statics, so a reassignment in one class does not change the other.
 */
public final class LanneLioStyleIds {
    public static int styleId01 = 2132017373;
    public static int styleId02 = 2132017380;
    public static int styleId03 = 2132017429;
    public static int styleId04 = 2132017436;
    public static int styleId05 = 2132017447;
    public static int styleId06 = 2132017455;
    public static int styleId07 = 2132017526;
    public static int styleId08 = 2132017589;
    public static int styleId09 = 2132017593;
    public static int styleId10 = 2132017639;
    public static int styleId11 = 2132017983;
    public static int styleId12 = 2132018022;
    public static int styleId13 = 2132018784;
    public static int styleId14 = 2132018865;
    public static int styleId15 = 2132018868;
    public static int styleId16 = 2132018872;
    public static int styleId17 = 2132018874;
    public static int styleId18 = 2132018875;
    public static int styleId19 = 2132018877;
    public static int styleId20 = 2132019508;

    // Named texts that the floor plan's code reads.
    public static int useCurrentLocationLabel = R.string.map_use_current_location;
    public static int boothSubtitle = R.string.map_booth_subtitle;
    public static int exhibitorBoothSubtitle = R.string.map_exhibitor_booth_subtitle;
    public static int exhibitorSubtitle = R.string.map_search_type_exhibitor;
    public static int categorySubtitle = R.string.map_category_subtitle;
    public static int crowd_connected_title = R.string.map_positioning_notification_title;
    public static int navigationIconDescription = R.string.map_navigation_back;
    public static int directionsTitle = R.string.directions_title;
    public static int directionLabel = R.string.get_directions;
    public static int errorMessage = R.string.map_details_error;
}
