/*
 * Eight numeric int fields, followed by six that copy the app module's R.dimen values; all are
 * public, static and mutable.
 */
package com.dravono.apps.feature.meetings;

public final class MeetingDimens {
  public static int dimenOne = 2131165292;

  public static int dimenTwo = 2131165294;

  public static int dimenThree = 2131165318;

  public static int dimenFour = 2131165346;

  public static int dimenFive = 2131165972;

  public static int dimenSix = 2131165973;

  public static int dimenSeven = 2131166211;

  public static int dimenEight = 2131166293;
  // The meeting details page's rows.
  public static int progressIndicatorSize = com.dravono.apps.android.R.dimen.meeting_progress_indicator_size;

  /**
   * Each named field copies its R.dimen value when this class initializes;
   * singleActionButtonHeight and actionButtonHeight name separate entries.
   */
  public static int singleActionButtonHeight = com.dravono.apps.android.R.dimen.meeting_single_action_button_height;

  public static int actionButtonHeight = com.dravono.apps.android.R.dimen.meeting_action_button_height;

  public static int dividerMaxHeight = com.dravono.apps.android.R.dimen.meeting_divider_max_height;

  /**
   * meeting_time_progress_bar_height is a distinct entry from meeting_progress_indicator_size
   * above.
   */
  public static int timeProgressBarHeight = com.dravono.apps.android.R.dimen.meeting_time_progress_bar_height;

  public static int accessNewMeetingButtonHeight = com.dravono.apps.android.R.dimen.meeting_access_new_meeting_button_height;
}
