package com.dravono.apps.feature.meetings;

/**
 * Static, non-final fields. Callers read them at run time, and any code can reassign them.
 */
public final class MeetingLayouts {
  public static int layoutOne = 2131558447;

  public static int layoutTwo = 2131558542;

  public static int layoutThree = 2131558676;

  public static int layoutFour = 2131558677;

  public static int layoutFive = 2131558679;

  public static int layoutSix = 2131558681;

  public static int layoutSeven = 2131558690;

  public static int layoutEight = 2131558758;

  // A meeting details row drawn by Compose.
  public static int composeContainer = com.dravono.apps.android.R.layout.meeting_compose_container;

  // The meeting details page.
  public static int meetingsList = com.dravono.apps.android.R.layout.meetings_list;

  // A meetings page's error state, loading placeholder and a person's row.
  public static int errorState = com.dravono.apps.android.R.layout.meeting_error_state;
  public static int shimmerLoading = com.dravono.apps.android.R.layout.meeting_shimmer_loading;
  public static int userItem = com.dravono.apps.android.R.layout.meeting_user_item;
}
