/*
 * Gathers layout ids into mutable static int fields read by name. Most of them are the 99 numbered
 * fields, whose literal values are fixed in this file. The named fields are read from the app's
 * generated R class, and horizontalListSpinnerItem from the platform's android.R.layout. Because
 * no field is final, each value is read at run time instead of being copied into callers at
 * compile time, and no field can serve as a switch case label.
 */
package app.presentation;

import com.dravono.apps.android.R;

public final class LayoutIds {
    /**
     * The numbered values are not sorted: consecutive fields alternate between distant values, so
     * a field's position and number carry no meaning.
     */
    public static int layout1 = 2131558637;
    /**
     * SHIMMER_ITEM is the one named field inside the numbered block. Its value is read from the
     * generated R class, while its neighbours are literals fixed in this file.
     */
    public static int SHIMMER_ITEM = com.dravono.apps.android.R.layout.shimmer_item;
    /**
     * The numbered fields continue below, interleaved with SHIMMER_ITEM. Insert a new field
     * anywhere, since nothing depends on the order.
     */
    public static int layout2 = 2131558785;
    public static int layout3 = 2131558639;
    public static int layout4 = 2131558786;
    public static int layout5 = 2131558640;
    public static int layout6 = 2131558787;
    public static int layout7 = 2131558641;
    public static int layout8 = 2131558791;
    public static int layout9 = 2131558642;
    public static int layout10 = 2131558794;
    public static int layout11 = 2131558643;
    public static int layout12 = 2131558885;
    public static int layout13 = 2131558644;
    public static int layout14 = 2131558893;
    public static int layout15 = 2131558645;
    public static int layout16 = 2131558899;
    public static int layout17 = 2131558654;
    public static int layout18 = 2131558901;
    public static int layout19 = 2131558655;
    public static int layout20 = 2131558907;
    public static int layout21 = 2131558656;
    public static int layout22 = 2131558909;
    public static int layout23 = 2131558658;
    public static int layout24 = 2131558910;
    public static int layout25 = 2131558659;
    public static int layout26 = 2131558913;
    public static int layout27 = 2131558660;
    public static int layout28 = 2131558929;
    public static int layout29 = 2131558661;
    public static int layout30 = 2131558941;
    public static int layout31 = 2131558662;
    public static int layout32 = 2131558942;
    public static int layout33 = 2131558663;
    public static int layout34 = 2131558945;
    public static int layout35 = 2131558664;
    public static int layout36 = 2131558948;
    public static int layout37 = 2131558691;
    public static int layout38 = 2131558949;
    public static int layout39 = 2131558719;
    public static int layout40 = 2131558950;
    public static int layout41 = 2131558721;
    public static int layout42 = 2131558951;
    public static int layout43 = 2131558722;
    public static int layout44 = 2131558723;
    public static int layout45 = 2131558724;
    public static int layout46 = 2131558725;
    public static int layout47 = 2131558726;
    /**
     * layout48's value is lower than any numbered value above it; it is another sign that the
     * block follows no value order.
     */
    public static int layout48 = 2131558428;
    public static int layout49 = 2131558727;
    public static int layout50 = 2131558429;
    public static int layout51 = 2131558728;
    public static int layout52 = 2131558449;
    public static int layout53 = 2131558729;
    public static int layout54 = 2131558460;
    public static int layout55 = 2131558730;
    public static int layout56 = 2131558461;
    public static int layout57 = 2131558731;
    public static int layout58 = 2131558462;
    public static int layout59 = 2131558732;
    public static int layout60 = 2131558465;
    public static int layout61 = 2131558733;
    public static int layout62 = 2131558496;
    public static int layout63 = 2131558737;
    public static int layout64 = 2131558501;
    public static int layout65 = 2131558738;
    public static int layout66 = 2131558503;
    public static int layout67 = 2131558739;
    public static int layout68 = 2131558504;
    public static int layout69 = 2131558740;
    public static int layout70 = 2131558515;
    public static int layout71 = 2131558741;
    public static int layout72 = 2131558516;
    public static int layout73 = 2131558742;
    public static int layout74 = 2131558517;
    public static int layout75 = 2131558743;
    public static int layout76 = 2131558518;
    public static int layout77 = 2131558746;
    public static int layout78 = 2131558519;
    public static int layout79 = 2131558750;
    public static int layout80 = 2131558530;
    public static int layout81 = 2131558753;
    public static int layout82 = 2131558534;
    public static int layout83 = 2131558756;
    public static int layout84 = 2131558548;
    public static int layout85 = 2131558759;
    public static int layout86 = 2131558549;
    public static int layout87 = 2131558763;
    public static int layout88 = 2131558563;
    public static int layout89 = 2131558764;
    public static int layout90 = 2131558571;
    public static int layout91 = 2131558777;
    public static int layout92 = 2131558613;
    public static int layout93 = 2131558781;
    public static int layout94 = 2131558614;
    public static int layout95 = 2131558782;
    public static int layout96 = 2131558634;
    public static int layout97 = 2131558783;
    public static int layout98 = 2131558635;
    /**
     * The numbered block ends here. The named layouts below resolve through R, so renaming or
     * removing one of those layout resources fails at compile time.
     */
    public static int layout99 = 2131558784;

    /** BaseNavActivity's default content: the nav host container alone. */
    public static int TOOLBAR_LESS_NAV = R.layout.activity_abstract_nav_toolbar_less;

    /** The profile editor's choice fields: a spinner row and the multiple-choice drop-down. */
    public static int horizontalListSpinnerItem = android.R.layout.simple_spinner_dropdown_item;
    /**
     * view_select_input_dropdown is the app's own layout, while horizontalListSpinnerItem above is
     * a platform layout. Restyling the app's resources therefore changes this drop-down but leaves
     * the spinner row as the platform draws it.
     */
    public static int view_select_input_dropdown = R.layout.view_select_input_dropdown;
}
