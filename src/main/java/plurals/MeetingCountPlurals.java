package plurals;

import com.dravono.apps.feature.briledor.R;

/**
 * The meeting request's counts: its people and its exhibitors.
 */
public final class MeetingCountPlurals {
  public static int people = R.plurals.meeting_count_people;

  public static int bravano = R.plurals.meeting_count_bravano;
}
