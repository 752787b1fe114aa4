package com.dravono.apps.feature.meetings;

/**
 * Static, non-final fields, so they are not inlined as constants, and any code can reassign them.
 */
public final class MeetingDrawables {
  public static int drawableOne = 2131231022;

  public static int drawableTwo = 2131231081;

  public static int drawableThree = 2131231086;

  public static int drawableFour = 2131231088;

  public static int drawableFive = 2131231096;

  public static int drawableSix = 2131231112;

  public static int drawableSeven = 2131231127;

  public static int drawableEight = 2131231149;

  public static int drawableNine = 2131231166;

  public static int drawableTen = 2131231186;

  public static int drawableEleven = 2131231305;

  public static int drawableTwelve = 2131231317;

  public static int drawableThirteen = 2131231319;

  // The header's discussion button.
  public static int discussionIcon = com.dravono.apps.android.R.drawable.ic_discussion;
  // The meeting details page's rows.
  public static int dateTimeIcon = com.dravono.apps.android.R.drawable.ic_session_time;

  public static int statusIcon = com.dravono.apps.android.R.drawable.ic_session_time;

  public static int exhibitorSupportImage = com.dravono.apps.android.R.drawable.ic_resource_center;

  public static int expandedIcon = com.dravono.apps.android.R.drawable.ic_arrow;

  public static int collapsedIcon = com.dravono.apps.android.R.drawable.ic_expand_arrow;

  public static int physicalLocationIcon = com.dravono.apps.android.R.drawable.ic_session_place;

  public static int virtualLocationIcon = com.dravono.apps.android.R.drawable.ic_people_video_call;

  public static int cancelledWarningIcon = com.dravono.apps.android.R.drawable.ic_alert_info;

  public static int endedWarningIcon = com.dravono.apps.android.R.drawable.ic_session_time;

  public static int rescheduledWarningIcon = com.dravono.apps.android.R.drawable.ic_refresh;

  public static int statusChangeIcon = com.dravono.apps.android.R.drawable.ic_action;
}
