/*
 * Gathers dimension ids into mutable static int fields read by name. The 36 numbered fields hold
 * literal ints fixed in this file, and their values are not in ascending order. The named fields
 * come from the app's generated R class and are grouped under comments naming the screen that
 * reads them. No field is final, so none is a compile-time constant, and each is read at run time.
 */
package app.presentation;

import com.dravono.apps.android.R;

public final class DimenIds {
    /**
     * A field's number says nothing about its value: dimen10 to dimen11 goes down, not up, so look
     * ids up by name only.
     */
    public static int dimen1 = 2131166261;
    public static int dimen2 = 2131166276;
    public static int dimen3 = 2131166277;
    public static int dimen4 = 2131166278;
    public static int dimen5 = 2131166279;
    public static int dimen6 = 2131166286;
    public static int dimen7 = 2131166287;
    public static int dimen8 = 2131166288;
    public static int dimen9 = 2131166291;
    public static int dimen10 = 2131166292;
    public static int dimen11 = 2131165270;
    public static int dimen12 = 2131165272;
    public static int dimen13 = 2131165278;
    public static int dimen14 = 2131165281;
    public static int dimen15 = 2131165298;
    public static int dimen16 = 2131165318;
    public static int dimen17 = 2131165333;
    public static int dimen18 = 2131165336;
    public static int dimen19 = 2131165400;
    public static int dimen20 = 2131165401;
    public static int dimen21 = 2131165402;
    public static int dimen22 = 2131165446;
    public static int dimen23 = 2131165506;
    public static int dimen24 = 2131165524;
    public static int dimen25 = 2131165968;
    public static int dimen26 = 2131166222;
    public static int dimen27 = 2131166223;
    public static int dimen28 = 2131166224;
    public static int dimen29 = 2131166225;
    public static int dimen30 = 2131166234;
    public static int dimen31 = 2131166248;
    public static int dimen32 = 2131166249;
    public static int dimen33 = 2131166250;
    public static int dimen34 = 2131166251;
    public static int dimen35 = 2131166252;
    public static int dimen36 = 2131166260;
    /**
     * From here on, values come from R.dimen, so renaming or removing a dimension resource breaks
     * compilation at this line instead of failing at run time.
     */
    public static int error_icon_height = R.dimen.error_icon_height;
    public static int profileHeaderSize = R.dimen.profile_header_size;
    public static int drawableStartIconSize = R.dimen.drawable_start_icon_size;
    public static int drawableStartSpacing = R.dimen.drawable_start_spacing;
    public static int startPadding = R.dimen.start_padding;
    /**
     * This is a separate resource from error_icon_height, so an error shown as an animation and
     * one shown as an icon can have different heights.
     */
    public static int lottie_error_animation_height = R.dimen.lottie_error_animation_height;

    /** A row of the contacts' sort menu. */
    public static int menu_item_padding_horizontal = R.dimen.sort_menu_item_padding_horizontal;
    /**
     * The sort menu's paddings and sizes all read sort_menu_* resources, so changing them leaves
     * the other dimensions in this class as they are.
     */
    public static int menu_item_padding_vertical = R.dimen.sort_menu_item_padding_vertical;
    public static int menu_item_label_min_width = R.dimen.sort_menu_item_label_min_width;
    public static int menu_item_icon_padding_start = R.dimen.sort_menu_item_icon_padding_start;

    /** The contacts' tab row (zo.TabComposableHelper). */
    public static int tabIndicatorHeight = R.dimen.contacts_tab_indicator_height;
    /**
     * The tab divider's thickness is its own resource, separate from both divider heights below.
     */
    public static int tabDividerThickness = R.dimen.contacts_tab_divider_thickness;

    // The lead qualification form's (qualifiers) resources.
    public static int event_item_min_size = R.dimen.event_item_min_size;
    public static int exhibitorItemMinHeight = R.dimen.exhibitor_item_min_height;
    public static int selectionIconSize = R.dimen.selection_icon_size;
    /**
     * DIVIDER_HEIGHT differs from dividerHeight further down only by letter case, yet it holds a
     * different resource, qualification_divider_height. Choose between them by resource, not by
     * name.
     */
    public static int DIVIDER_HEIGHT = R.dimen.qualification_divider_height;
    public static int borderWidth = R.dimen.qualification_border_width;
    public static int exhibitorIconSize = R.dimen.qualification_exhibitor_icon_size;

    /** The people list's rows: the inset of a row's card and divider, and the divider. */
    public static int contentStartPadding = R.dimen.people_row_content_start_padding;
    public static int dividerHeight = R.dimen.divider_height;
    /** The offline scan page: the code's icon and the space after it. */
    public static int iconSize = R.dimen.offline_scan_icon_size;
    /**
     * spacerHeight is paired with iconSize above; the two are separate resources, so the gap can
     * change without resizing the icon.
     */
    public static int spacerHeight = R.dimen.offline_scan_icon_spacing;
}
