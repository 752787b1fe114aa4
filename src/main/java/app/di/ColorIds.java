/*
 * Color IDs as mutable static ints: eleven literals that repeat the digits of their names, then
 * four fields that take their values from R.color, so those four follow the resource table while
 * the literals stay exactly as written in source.
 */
package app.di;

import com.dravono.apps.android.R;

/**
 * Resource IDs.
 */
public final class ColorIds {

    /**
     * Being non-final, none of these fields can serve as a switch case label or an annotation
     * argument.
     */
    public static int color2131099796 = 2131099796;
    public static int color2131099799 = 2131099799;
    public static int color2131100526 = 2131100526;
    public static int color2131100527 = 2131100527;
    public static int color2131100528 = 2131100528;
    public static int color2131100548 = 2131100548;
    public static int color2131100569 = 2131100569;
    public static int color2131100585 = 2131100585;
    public static int color2131100586 = 2131100586;
    public static int color2131100590 = 2131100590;
    public static int color2131100594 = 2131100594;

    /** The accent of push notifications (android.notification). */
    public static int accent = R.color.accent;

    /** The Me tab's log-out entry (ui.me). */
    public static int logout_color = R.color.logout_color;

    /** The rate-the-app dialog's second step (rating). */
    public static int twitter_button_color = R.color.twitter_button_color;
    public static int play_store_button_color = R.color.play_store_button_color;
}
