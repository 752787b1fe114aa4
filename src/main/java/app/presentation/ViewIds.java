/*
 * Gathers view ids into mutable static int fields read by name. The 190 numbered fields are
 * literals fixed in this file, and their values are not in ascending order. The named fields at
 * the end come from the app's generated R class, except dialogTitle, which comes from AppCompat's
 * R. No field is final, so each value is read at run time and none is a compile-time constant.
 */
package app.presentation;

import com.dravono.apps.android.R;

public final class ViewIds {
    /**
     * No field here is a compile-time constant, so code that branches on a view or item id must
     * compare with if/else; these fields cannot be case labels in a switch.
     */
    public static int view1 = 2131362175;
    public static int view2 = 2131362719;
    public static int view3 = 2131363147;
    public static int view4 = 2131363454;
    public static int view5 = 2131362176;
    public static int view6 = 2131362751;
    public static int view7 = 2131363148;
    public static int view8 = 2131363455;
    public static int view9 = 2131362212;
    public static int view10 = 2131362755;
    public static int view11 = 2131363151;
    public static int view12 = 2131363456;
    public static int view13 = 2131362218;
    public static int view14 = 2131362756;
    public static int view15 = 2131363153;
    public static int view16 = 2131363463;
    public static int view17 = 2131362219;
    public static int view18 = 2131362757;
    public static int view19 = 2131363159;
    public static int view20 = 2131363474;
    public static int view21 = 2131362221;
    public static int view22 = 2131362764;
    public static int view23 = 2131363172;
    public static int view24 = 2131363490;
    public static int view25 = 2131362228;
    public static int view26 = 2131362771;
    public static int view27 = 2131363174;
    public static int view28 = 2131363491;
    public static int view29 = 2131362230;
    public static int view30 = 2131362776;
    public static int view31 = 2131363184;
    public static int view32 = 2131363508;
    public static int view33 = 2131362255;
    public static int view34 = 2131362780;
    public static int view35 = 2131363216;
    public static int view36 = 2131362284;
    public static int view37 = 2131362781;
    public static int view38 = 2131363222;
    public static int view39 = 2131362286;
    public static int view40 = 2131362821;
    public static int view41 = 2131363227;
    public static int view42 = 2131362300;
    public static int view43 = 2131362822;
    public static int view44 = 2131363241;
    public static int view45 = 2131362307;
    public static int view46 = 2131362828;
    public static int view47 = 2131363251;
    public static int view48 = 2131362316;
    public static int view49 = 2131362829;
    public static int view50 = 2131363253;
    public static int view51 = 2131362336;
    public static int view52 = 2131362871;
    public static int view53 = 2131363267;
    public static int view54 = 2131362343;
    public static int view55 = 2131362885;
    public static int view56 = 2131363268;
    public static int view57 = 2131362397;
    public static int view58 = 2131362907;
    public static int view59 = 2131363269;
    public static int view60 = 2131362399;
    public static int view61 = 2131362909;
    public static int view62 = 2131363272;
    public static int view63 = 2131362407;
    public static int view64 = 2131362926;
    public static int view65 = 2131363288;
    public static int view66 = 2131362412;
    public static int view67 = 2131362933;
    public static int view68 = 2131363293;
    public static int view69 = 2131362413;
    public static int view70 = 2131362936;
    public static int view71 = 2131363306;
    public static int view72 = 2131362423;
    public static int view73 = 2131362949;
    public static int view74 = 2131363336;
    public static int view75 = 2131362424;
    public static int view76 = 2131362952;
    public static int view77 = 2131363340;
    public static int view78 = 2131362425;
    public static int view79 = 2131362953;
    public static int view80 = 2131363342;
    public static int view81 = 2131362495;
    public static int view82 = 2131362961;
    public static int view83 = 2131363343;
    public static int view84 = 2131362500;
    public static int view85 = 2131362962;
    public static int view86 = 2131363345;
    /**
     * view87 starts values lower than any above it. The block's order follows no value order, so
     * find an id by its field name only.
     */
    public static int view87 = 2131361811;
    public static int view88 = 2131362519;
    public static int view89 = 2131362963;
    public static int view90 = 2131363346;
    public static int view91 = 2131361812;
    public static int view92 = 2131362520;
    public static int view93 = 2131362964;
    public static int view94 = 2131363347;
    public static int view95 = 2131361813;
    public static int view96 = 2131362521;
    public static int view97 = 2131362977;
    public static int view98 = 2131363348;
    public static int view99 = 2131361814;
    public static int view100 = 2131362522;
    public static int view101 = 2131362979;
    public static int view102 = 2131363349;
    public static int view103 = 2131361853;
    public static int view104 = 2131362524;
    public static int view105 = 2131362981;
    public static int view106 = 2131363350;
    public static int view107 = 2131361854;
    public static int view108 = 2131362526;
    public static int view109 = 2131362988;
    public static int view110 = 2131363352;
    public static int view111 = 2131361894;
    public static int view112 = 2131362533;
    public static int view113 = 2131362991;
    public static int view114 = 2131363355;
    public static int view115 = 2131361902;
    public static int view116 = 2131362548;
    public static int view117 = 2131363002;
    public static int view118 = 2131363356;
    public static int view119 = 2131361952;
    public static int view120 = 2131362551;
    public static int view121 = 2131363027;
    public static int view122 = 2131363358;
    public static int view123 = 2131361958;
    public static int view124 = 2131362552;
    public static int view125 = 2131363047;
    public static int view126 = 2131363364;
    public static int view127 = 2131361961;
    public static int view128 = 2131362554;
    public static int view129 = 2131363051;
    public static int view130 = 2131363365;
    public static int view131 = 2131361975;
    public static int view132 = 2131362556;
    public static int view133 = 2131363055;
    public static int view134 = 2131363371;
    public static int view135 = 2131361976;
    public static int view136 = 2131362557;
    public static int view137 = 2131363062;
    public static int view138 = 2131363377;
    public static int view139 = 2131362001;
    public static int view140 = 2131362563;
    public static int view141 = 2131363097;
    public static int view142 = 2131363393;
    public static int view143 = 2131362014;
    public static int view144 = 2131362607;
    public static int view145 = 2131363101;
    public static int view146 = 2131363416;
    public static int view147 = 2131362017;
    public static int view148 = 2131362614;
    public static int view149 = 2131363102;
    public static int view150 = 2131363420;
    public static int view151 = 2131362027;
    public static int view152 = 2131362650;
    public static int view153 = 2131363120;
    public static int view154 = 2131363421;
    public static int view155 = 2131362044;
    public static int view156 = 2131362668;
    public static int view157 = 2131363121;
    public static int view158 = 2131363427;
    public static int view159 = 2131362049;
    public static int view160 = 2131362669;
    public static int view161 = 2131363122;
    public static int view162 = 2131363431;
    public static int view163 = 2131362084;
    public static int view164 = 2131362670;
    public static int view165 = 2131363123;
    public static int view166 = 2131363432;
    public static int view167 = 2131362124;
    public static int view168 = 2131362684;
    public static int view169 = 2131363126;
    public static int view170 = 2131363441;
    public static int view171 = 2131362131;
    public static int view172 = 2131362685;
    public static int view173 = 2131363127;
    public static int view174 = 2131363442;
    public static int view175 = 2131362138;
    public static int view176 = 2131362689;
    public static int view177 = 2131363130;
    public static int view178 = 2131363443;
    public static int view179 = 2131362139;
    public static int view180 = 2131362700;
    public static int view181 = 2131363140;
    public static int view182 = 2131363444;
    public static int view183 = 2131362140;
    public static int view184 = 2131362706;
    public static int view185 = 2131363145;
    public static int view186 = 2131363452;
    public static int view187 = 2131362145;
    public static int view188 = 2131362709;
    public static int view189 = 2131363146;
    /**
     * The literal block ends here. The named ids below resolve through R, so a removed id fails at
     * compile time.
     */
    public static int view190 = 2131363453;

    // In-app browser (core.ui.web.web)
    public static int fragmentContainer = com.dravono.apps.android.R.id.fragmentContainer;
    /**
     * BROWSERS_SHARE, like fragmentContainer above, comes from the app's R class. dialogTitle
     * below comes from AppCompat's R instead: it is alertTitle, the title view in AppCompat's
     * AlertDialog layout. A findViewById with it returns null until the dialog has been created,
     * for example by show().
     */
    public static int BROWSERS_SHARE = com.dravono.apps.android.R.id.browsers_share;
    // The title of an AlertDialog (StyledAlertDialog)
    public static int dialogTitle = androidx.appcompat.R.id.alertTitle;
    /** The container that BaseNavActivity puts its nav host fragment into. */
    public static int NAV_HOST = R.id.nav_host;
    /**
     * NAV_HOST (nav_host) and navHostFragment (navHostContainer) below are different ids, so a
     * container found with one is not found with the other.
     */
    public static int shimmer = R.id.shimmer;
    /**
     * content below is the app's own R.id.content, not android.R.id.content, the platform's root
     * content frame. Using one in place of the other looks up a different view.
     */
    public static int separator = R.id.separator;
    /** NavigationActivity's nav host container. */
    public static int navHostFragment = R.id.navHostContainer;
    /** A scrolling view whose nested scroll FilterAppBarBehavior leaves to itself. */
    public static int ignoredScrollTarget = R.id.ignored_scroll_target;
    /** The option list of a multiple-choice field's drop-down. */
    public static int content = R.id.content;
}
