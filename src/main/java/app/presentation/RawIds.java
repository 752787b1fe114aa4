package app.presentation;

import com.dravono.apps.android.R;

/**
 * Raw ids rise with the field number but skip values, so raw4 is not raw3 plus one.
 */
public final class RawIds {
    public static int raw1 = 2131886080;
    public static int raw2 = 2131886081;
    public static int raw3 = 2131886082;
    public static int raw4 = 2131886085;
    public static int raw5 = 2131886086;
    public static int raw6 = 2131886087;
    public static int raw7 = 2131886088;
    public static int raw8 = 2131886089;
    public static int raw9 = 2131886092;
    public static int raw10 = 2131886095;
    // The units DurationFormatter reads, as plurals (the numbered fields above hold raw files).
    public static int days = R.plurals.duration_days;
    public static int hours = R.plurals.duration_hours;
    public static int minutes = R.plurals.duration_minutes;
    public static int seconds = R.plurals.duration_seconds;
    // Time left to answer a meeting invitation.
    public static int remainingDays = R.plurals.meeting_remaining_days;
    public static int remainingHours = R.plurals.meeting_remaining_hours;
    public static int remainingMinutes = R.plurals.meeting_remaining_minutes;
    // A session row's seats left (plurals).
    public static int seatsLeftLabel = R.plurals.program_item_seats_left;
}
