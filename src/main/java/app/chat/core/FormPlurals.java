package app.chat.core;

import com.dravono.apps.android.R;

/** The session forms tab's time left. */
public final class FormPlurals {
    public static int formHoursLeft = R.plurals.form_hours_left;
    public static int formMinutesLeft = R.plurals.form_minutes_left;
}
