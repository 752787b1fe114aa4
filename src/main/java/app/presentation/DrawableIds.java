package app.presentation;

import com.dravono.apps.android.R;

/**
 * Drawable ids can be reassigned at runtime, like the other holders. The class is final but
 * declares no constructor, so the implicit public one still lets callers create instances, which
 * carry no state.
 */
public final class DrawableIds {
    public static int drawable1 = 2131231117;
    public static int drawable2 = 2131231127;
    public static int drawable3 = 2131231130;
    public static int drawable4 = 2131231139;
    public static int drawable5 = 2131231146;
    public static int drawable6 = 2131231153;
    public static int drawable7 = 2131231154;
    public static int drawable8 = 2131231164;
    public static int drawable9 = 2131231165;
    public static int drawable10 = 2131231179;
    public static int drawable11 = 2131231182;
    public static int drawable12 = 2131231187;
    public static int drawable13 = 2131231194;
    public static int drawable14 = 2131231195;
    public static int drawable15 = 2131231196;
    public static int drawable16 = 2131231209;
    public static int drawable17 = 2131231210;
    public static int drawable18 = 2131231220;
    public static int drawable19 = 2131231225;
    public static int drawable20 = 2131231230;
    public static int drawable21 = 2131231246;
    public static int drawable22 = 2131231254;
    public static int drawable23 = 2131231256;
    public static int drawable24 = 2131231258;
    public static int drawable25 = 2131231260;
    public static int drawable26 = 2131231262;
    /**
     * From drawable27 to drawable71, odd and even fields alternate between two separate value
     * runs. For example, drawable27 is below drawable1, while drawable28 continues just above
     * drawable26. Walking the fields in name order therefore gives values that are neither sorted
     * nor contiguous.
     */
    public static int drawable27 = 2131230876;
    public static int drawable28 = 2131231264;
    public static int drawable29 = 2131230892;
    public static int drawable30 = 2131231265;
    public static int drawable31 = 2131230893;
    public static int drawable32 = 2131231267;
    public static int drawable33 = 2131231026;
    public static int drawable34 = 2131231269;
    public static int drawable35 = 2131231033;
    public static int drawable36 = 2131231271;
    public static int drawable37 = 2131231038;
    public static int drawable38 = 2131231273;
    public static int drawable39 = 2131231045;
    public static int drawable40 = 2131231275;
    public static int drawable41 = 2131231050;
    public static int drawable42 = 2131231277;
    public static int drawable43 = 2131231064;
    public static int drawable44 = 2131231279;
    public static int drawable45 = 2131231068;
    public static int drawable46 = 2131231281;
    public static int drawable47 = 2131231075;
    public static int drawable48 = 2131231287;
    public static int drawable49 = 2131231079;
    public static int drawable50 = 2131231297;
    public static int drawable51 = 2131231081;
    public static int drawable52 = 2131231299;
    public static int drawable53 = 2131231082;
    public static int drawable54 = 2131231302;
    public static int drawable55 = 2131231084;
    public static int drawable56 = 2131231303;
    public static int drawable57 = 2131231089;
    public static int drawable58 = 2131231304;
    public static int drawable59 = 2131231092;
    public static int drawable60 = 2131231307;
    public static int drawable61 = 2131231096;
    public static int drawable62 = 2131231310;
    public static int drawable63 = 2131231098;
    public static int drawable64 = 2131231311;
    public static int drawable65 = 2131231104;
    public static int drawable66 = 2131231316;
    public static int drawable67 = 2131231105;
    public static int drawable68 = 2131231556;
    public static int drawable69 = 2131231106;
    public static int drawable70 = 2131231570;
    public static int drawable71 = 2131231107;
    public static int drawable72 = 2131231109;
    public static int drawable73 = 2131231113;
    public static int drawable74 = 2131231116;

    /** The in-app notification sheet's background (dialog.SheetView). */
    public static int sheetBackground = R.drawable.sheet_background;

    /** The country dial-code picker's search field. */
    public static int searchIcon = R.drawable.ic_search;

    /** The contacts' sort menu marks the chosen order. */
    public static int check = R.drawable.ic_check;

    // The lead qualification form's (qualifiers) resources.
    public static int selectionIcon = R.drawable.ic_selection_chevron;
    public static int exhibitorPlaceholder = R.drawable.ic_exhibitor_placeholder;
    public static int exhibitorDefaultIcon = R.drawable.ic_exhibitor_placeholder;
    // An exhibitor card's logo while it loads, and when it fails.
    public static int logoPlaceholder = R.drawable.ic_exhibitor_placeholder;
    public static int logoError = R.drawable.ic_exhibitor_placeholder;
    public static int iconConfirmed = R.drawable.ic_meeting_status_confirmed;
    public static int iconDeclined = R.drawable.ic_meeting_status_declined;
    public static int iconPending = R.drawable.ic_meeting_status_pending;
    public static int iconNoShow = R.drawable.ic_meeting_status_no_show;
    public static int BOOKMARK_ICON = R.drawable.ic_bookmark;
    public static int BOOKMARKED_ICON = R.drawable.ic_bookmark_filled;
    public static int ic_join = R.drawable.ic_join;
    // A session row's bookmark when set, and its banner while it loads.
    public static int bookmarkActive = R.drawable.ic_bookmark_filled;
    public static int bannerPlaceholder = R.drawable.banner_placeholder;
    // The notification permission dialog's illustration.
    public static int permissionIllustration = R.drawable.permission_illustration;
    // A product row's image while it loads, and when it can't be loaded.
    public static int PLACEHOLDER = R.drawable.product_placeholder;
    public static int ERROR = R.drawable.product_placeholder;
    public static int placeholder = R.drawable.product_placeholder;
    public static int error = R.drawable.product_placeholder;

    // A meeting's rating, as its rows and cards show it.
    public static int feedbackGreat = R.drawable.ic_rate;
    public static int feedbackNotGreat = R.drawable.ic_smiley_sad;
    // The notification permission dialog's illustration.

    // The image viewer's placeholder while a picture loads.
    public static int imagePlaceholder = R.drawable.image_placeholder;

    /** The people list's horizontal sections: recommended, online. */
    public static int ic_dravono_icon_ai = R.drawable.ic_dravono_icon_ai;
    public static int ic_online_circle = R.drawable.ic_online_circle;
    // A chat member's picture while it loads, or when they have none.
    public static int avatarPlaceholder = R.drawable.avatar_placeholder;
    // CheckableTag's background, checked and not.
    public static int TAG_CHECKED = R.drawable.tag_checked;
    public static int TAG_UNCHECKED = R.drawable.tag_unchecked;
    // A media field's add button.
    public static int media_field_button_icon = R.drawable.ic_add;
    // The offline scan page: a scan that is gone, and its delete button.
    public static int errorIcon = R.drawable.ic_people_error;
    public static int delete = R.drawable.ic_people_delete_contact;
}
