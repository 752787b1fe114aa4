/*
 * Layout IDs as mutable static ints: thirty literals repeating the digits of their names, then
 * splash, the one field read from R, written fully qualified because R is not imported here. The
 * literals are listed out of numeric order, so look one up by name.
 */
package app.di;

/**
 * Resource IDs.
 */
public final class LayoutIds {

    /**
     * Values here are fixed text; nothing ties them to R.layout, so a changed resource table
     * leaves them as they are.
     */
    public static int layout2131558433 = 2131558433;
    public static int layout2131558712 = 2131558712;
    public static int layout2131558435 = 2131558435;
    public static int layout2131558713 = 2131558713;
    public static int layout2131558443 = 2131558443;
    public static int layout2131558714 = 2131558714;
    public static int layout2131558444 = 2131558444;
    public static int layout2131558715 = 2131558715;
    /**
     * From this field on the values rise in order; the eight fields above alternate between two
     * ranges.
     */
    public static int layout2131558446 = 2131558446;
    public static int layout2131558484 = 2131558484;
    public static int layout2131558512 = 2131558512;
    public static int layout2131558536 = 2131558536;
    public static int layout2131558541 = 2131558541;
    public static int layout2131558545 = 2131558545;
    public static int layout2131558558 = 2131558558;
    public static int layout2131558565 = 2131558565;
    public static int layout2131558628 = 2131558628;
    public static int layout2131558629 = 2131558629;
    public static int layout2131558630 = 2131558630;
    public static int layout2131558632 = 2131558632;
    public static int layout2131558673 = 2131558673;
    public static int layout2131558682 = 2131558682;
    public static int layout2131558683 = 2131558683;
    public static int layout2131558684 = 2131558684;
    public static int layout2131558705 = 2131558705;
    public static int layout2131558706 = 2131558706;
    public static int layout2131558707 = 2131558707;
    public static int layout2131558709 = 2131558709;
    public static int layout2131558710 = 2131558710;
    public static int layout2131558711 = 2131558711;

    /**
     * Layouts that the code reads by name.
     */
    public static int splash = com.dravono.apps.android.R.layout.splash;
}
