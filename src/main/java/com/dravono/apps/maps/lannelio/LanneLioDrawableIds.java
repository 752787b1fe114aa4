/*
 * Drawable resource ids for the floor plan: thirteen numbered fields hold literal ids, and nine
 * named fields copy their values from R.drawable. Several named fields share one drawable, so
 * replacing that drawable resource changes every field that points at it.
 */
package com.dravono.apps.maps.lannelio;

import com.dravono.apps.maps.lannelio.R;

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

    // Named images that the floor plan's code reads.
    public static int currentLocationLeadingIcon = R.drawable.ic_my_location;
    public static int currentLocationTrailingIcon = R.drawable.ic_chevron_right;
    /**
     * Same drawable as currentLocationLeadingIcon.
     */
    public static int crowd_connected_icon = R.drawable.ic_my_location;
    public static int primaryPlaceIcon = R.drawable.ic_exhibitor;
    public static int placeIcon = R.drawable.ic_booth;
    public static int directionIcon = R.drawable.ic_directions;
    /**
     * Shares R.drawable.placeholder with exhibitor_banner_placeholder.
     */
    public static int image_fallback = R.drawable.placeholder;
    public static int exhibitor_banner_placeholder = R.drawable.placeholder;
    /**
     * Shares R.drawable.ic_exhibitor with primaryPlaceIcon.
     */
    public static int exhibitor_logo_placeholder = R.drawable.ic_exhibitor;
}
