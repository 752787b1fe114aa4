/*
 * Dimension IDs kept as mutable static ints: fifteen literals that repeat their names' digits,
 * then fields read from R.dimen. Field names mix snake_case copies of the resource name with
 * camelCase renamings, so tracing a field to its resource means reading the right-hand side, not
 * the field name.
 */
package app.di;

import com.dravono.apps.android.R;

/**
 * Resource IDs.
 */
public final class DimenIds {

    /**
     * These literals never refer to R, so they keep these exact values even if the values in
     * R.dimen change.
     */
    public static int dimen2131165295 = 2131165295;
    public static int dimen2131166236 = 2131166236;
    public static int dimen2131166237 = 2131166237;
    public static int dimen2131166261 = 2131166261;
    public static int dimen2131166264 = 2131166264;
    public static int dimen2131166265 = 2131166265;
    public static int dimen2131166266 = 2131166266;
    public static int dimen2131166267 = 2131166267;
    public static int dimen2131166268 = 2131166268;
    public static int dimen2131166269 = 2131166269;
    public static int dimen2131166270 = 2131166270;
    public static int dimen2131166271 = 2131166271;
    public static int dimen2131166283 = 2131166283;
    public static int dimen2131166284 = 2131166284;
    public static int dimen2131166285 = 2131166285;

    /** The side menu's (android.ui.main.menu). */
    public static int menu_icon_size = R.dimen.menu_icon_size;
    public static int menu_icon_corner_radius = R.dimen.menu_icon_corner_radius;
    public static int menu_item_horizontal_padding = R.dimen.menu_item_horizontal_padding;
    public static int menu_item_vertical_padding = R.dimen.menu_item_vertical_padding;
    public static int sub_menu_item_vertical_padding = R.dimen.sub_menu_item_vertical_padding;
    /**
     * menuItemTopPadding and headerPadding rename menu_item_top_padding and header_padding, while
     * the fields just above keep the resource names unchanged.
     */
    public static int menuItemTopPadding = R.dimen.menu_item_top_padding;
    public static int headerPadding = R.dimen.header_padding;

    /** Settings sections' divider (settings.view). */
    public static int divider_height = R.dimen.divider_height;

    /** The rate-the-app dialog (rating). */
    public static int rating_image_size = R.dimen.rating_image_size;
    public static int rating_message_horizontal_padding = R.dimen.rating_message_horizontal_padding;
    public static int rating_message_bottom_spacing = R.dimen.rating_message_bottom_spacing;
    // Me tab's rows and rating dialog
    public static int dividerHeight = R.dimen.divider_height;
    /**
     * dividerHeight just above and divider_height earlier both read R.dimen.divider_height, so
     * they hold the same ID; reassigning one leaves the other unchanged.
     */
    public static int dialogCornerRadius = R.dimen.dialog_corner_radius;
    public static int dialogMaxHeight = R.dimen.dialog_max_height;
}
