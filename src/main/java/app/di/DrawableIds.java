/*
 * Drawable IDs as mutable static ints: twenty-six literals repeating the digits of their names,
 * followed by fields read from R.drawable under group comments. Some field names differ from their
 * resource, for example notificationIcon reads ic_notification and rating_image reads
 * ic_rating_image, so searching by field name alone will not find the resource file.
 */
package app.di;

import com.dravono.apps.android.R;

/**
 * Resource IDs.
 */
public final class DrawableIds {

    /**
     * These literals don't refer to R, so they stay as written even when R.drawable values change;
     * none is final, so none is a compile-time constant.
     */
    public static int drawable2131231033 = 2131231033;
    public static int drawable2131231035 = 2131231035;
    public static int drawable2131231067 = 2131231067;
    public static int drawable2131231090 = 2131231090;
    public static int drawable2131231093 = 2131231093;
    public static int drawable2131231101 = 2131231101;
    public static int drawable2131231129 = 2131231129;
    public static int drawable2131231131 = 2131231131;
    public static int drawable2131231140 = 2131231140;
    public static int drawable2131231150 = 2131231150;
    public static int drawable2131231160 = 2131231160;
    public static int drawable2131231162 = 2131231162;
    public static int drawable2131231168 = 2131231168;
    public static int drawable2131231173 = 2131231173;
    public static int drawable2131231192 = 2131231192;
    public static int drawable2131231194 = 2131231194;
    public static int drawable2131231213 = 2131231213;
    public static int drawable2131231221 = 2131231221;
    public static int drawable2131231227 = 2131231227;
    public static int drawable2131231229 = 2131231229;
    public static int drawable2131231240 = 2131231240;
    public static int drawable2131231250 = 2131231250;
    public static int drawable2131231252 = 2131231252;
    public static int drawable2131231289 = 2131231289;
    public static int drawable2131231301 = 2131231301;
    public static int drawable2131231307 = 2131231307;

    /** The side menu's (android.ui.main.menu). */
    public static int ic_expand_arrow = R.drawable.ic_expand_arrow;
    /**
     * backIcon is the only camelCase field in this group and points at ic_back, not at a resource
     * named after the field.
     */
    public static int backIcon = R.drawable.ic_back;

    /** The small icon of push notifications (android.notification). */
    public static int notificationIcon = R.drawable.ic_notification;

    /** Settings and Me menu icons (settings.view, compose.components). */
    public static int ic_globe = R.drawable.ic_globe;
    /**
     * action_icon keeps snake_case but puts icon after action, while the resource is ic_action;
     * arrowIcon switches to camelCase for ic_arrow.
     */
    public static int action_icon = R.drawable.ic_action;
    public static int arrowIcon = R.drawable.ic_arrow;

    /** Me tab menu icons (ui.me). */
    public static int ic_settings = R.drawable.ic_settings;
    /**
     * From ic_settings to ic_logout each field name is the exact R.drawable name, so renaming one
     * of those resources needs the same rename here.
     */
    public static int ic_rate = R.drawable.ic_rate;
    public static int ic_resource_center = R.drawable.ic_resource_center;
    public static int ic_contact_mail = R.drawable.ic_contact_mail;
    public static int ic_legal_notice = R.drawable.ic_legal_notice;
    public static int ic_terms_and_conditions = R.drawable.ic_terms_and_conditions;
    public static int ic_privacy_policy = R.drawable.ic_privacy_policy;
    public static int ic_cookies_policy = R.drawable.ic_cookies_policy;
    public static int ic_developer_license = R.drawable.ic_developer_license;
    public static int ic_contacts = R.drawable.ic_contacts;
    public static int ic_exhibitor = R.drawable.ic_exhibitor;
    public static int ic_event_studio = R.drawable.ic_event_studio;
    public static int ic_logout = R.drawable.ic_logout;

    /** The rate-the-app dialog's picture (rating). */
    public static int rating_image = R.drawable.ic_rating_image;
}
