/*
 * Gathers colour ids into mutable static int fields that other code reads by name. The numbered
 * fields hold literal ints fixed in this file. The named fields take their values from the app's
 * generated R class, AppCompat, Material or the platform. None of the fields is final, so each
 * value is read when used instead of being inlined into the caller, and an assignment anywhere
 * would be seen by every reader. Several names hold the same resource id, so repointing one field
 * leaves its aliases unchanged, while editing the shared colour resource changes them all.
 */
package app.presentation;

import com.dravono.apps.android.R;

public final class ColorIds {
    /**
     * The 29 numbered fields are literals written here; unlike the named fields below, they do not
     * follow changes to the R class.
     */
    public static int color1 = 2131099679;
    public static int color2 = 2131099680;
    public static int color3 = 2131099695;
    public static int color4 = 2131099705;
    public static int color5 = 2131099792;
    public static int color6 = 2131099794;
    public static int color7 = 2131099796;
    public static int color8 = 2131099797;
    public static int color9 = 2131099799;
    public static int color10 = 2131099803;
    public static int color11 = 2131100288;
    public static int color12 = 2131100525;
    public static int color13 = 2131100530;
    public static int color14 = 2131100531;
    public static int color15 = 2131100545;
    public static int color16 = 2131100548;
    public static int color17 = 2131100549;
    public static int color18 = 2131100550;
    public static int color19 = 2131100554;
    public static int color20 = 2131100566;
    public static int color21 = 2131100567;
    public static int color22 = 2131100568;
    public static int color23 = 2131100574;
    public static int color24 = 2131100585;
    public static int color25 = 2131100586;
    public static int color26 = 2131100588;
    public static int color27 = 2131100590;
    public static int color28 = 2131100593;
    public static int color29 = 2131100625;

    /**
     * The theme attributes that the app coloring starts from, and colours read by name.
     */
    public static int PRIMARY = androidx.appcompat.R.attr.colorPrimary;
    /**
     * SECONDARY, like PRIMARY above and TEXT and BACKGROUND below, holds a theme attribute id, not
     * a colour id. Its colour has to be resolved through the current theme, for example with
     * Theme.resolveAttribute. The R.color fields can go straight to a colour lookup.
     */
    public static int SECONDARY = com.google.android.material.R.attr.colorSecondary;
    public static int TEXT = android.R.attr.textColorPrimary;
    /**
     * PRIMARY_TEXT, titleText and leafTitleText all hold primary_text. Changing that resource
     * recolours all three. Reassigning one field changes only that field.
     */
    public static int PRIMARY_TEXT = com.dravono.apps.android.R.color.primary_text;
    public static int BACKGROUND = android.R.attr.colorBackground;
    public static int swipeRefreshBackground = com.dravono.apps.android.R.color.swipe_refresh_background;
    public static int statusConfirmed = com.dravono.apps.android.R.color.meeting_status_confirmed;
    public static int statusNegative = com.dravono.apps.android.R.color.meeting_status_negative;
    public static int statusPending = com.dravono.apps.android.R.color.meeting_status_pending;
    public static int ICON_TINT = com.dravono.apps.android.R.color.icon_tint;
    /**
     * DEFAULT_TEXT resolves to the same colour as iconDefault, meeting_icon_default; textDefault
     * is a separate resource.
     */
    public static int DEFAULT_TEXT = com.dravono.apps.android.R.color.meeting_icon_default;
    public static int conflict = com.dravono.apps.android.R.color.meeting_conflict;
    public static int textDefault = com.dravono.apps.android.R.color.meeting_text_default;
    public static int iconDefault = com.dravono.apps.android.R.color.meeting_icon_default;
    /**
     * statusNeutral and statusHighlighted read person_status resources, separate from the meeting
     * status colours above, so changing one set leaves the other as it is.
     */
    public static int statusNeutral = com.dravono.apps.android.R.color.person_status_neutral;
    public static int statusHighlighted = com.dravono.apps.android.R.color.person_status_highlighted;
    public static int accent = com.dravono.apps.android.R.color.accent;
    public static int titleText = com.dravono.apps.android.R.color.primary_text;
    public static int leafTitleText = com.dravono.apps.android.R.color.primary_text;
    public static int actionSnackbarBackground = com.dravono.apps.android.R.color.action_snackbar_background;
    public static int actionSnackbarText = com.dravono.apps.android.R.color.action_snackbar_text;
    // A session row's seats count, and an exhibitor tile's background.
    // A session row's title and time icon when it offers no conflict action.
    public static int disabled = com.dravono.apps.android.R.color.program_item_disabled;
    /**
     * seatsAvailable and seatsFull are separate resources; nothing here ties a seat count to
     * either one, so that choice is made by the code that reads them.
     */
    public static int seatsAvailable = com.dravono.apps.android.R.color.program_item_seats_available;
    public static int seatsFull = com.dravono.apps.android.R.color.program_item_seats_full;
    public static int exhibitorBackground = com.dravono.apps.android.R.color.exhibitor_tile_background;

    /** The people list's horizontal sections: recommended, online. */
    public static int textColorOrange = R.color.people_text_orange;
    public static int englishGreen = R.color.people_english_green;
    /** The language list's header background. */
    public static int langHeader = R.color.lang_header;

    /** The contacts list's scrollbar track. */
    public static int trackBackground = R.color.track_background;

    /** The image carousel's backdrop (the product page's pictures). */
    public static int carouselBackground = com.dravono.apps.android.R.color.carousel_background;
    /** The profile editor's fields: an over-long or invalid entry, and a field's title. */
    public static int Accent = R.color.fields_limit_exceeded;
    /**
     * Accent, with a capital A, is a different field from accent above and holds a different
     * resource. Accent, limitExceeded, length_limit_color and error_color all hold
     * fields_limit_exceeded, so the over-long and invalid states share one colour. In this group,
     * only field_title_color points elsewhere.
     */
    public static int limitExceeded = R.color.fields_limit_exceeded;
    public static int length_limit_color = R.color.fields_limit_exceeded;
    public static int error_color = R.color.fields_limit_exceeded;
    public static int field_title_color = R.color.fields_title;
}
