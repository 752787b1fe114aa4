package com.dravono.apps.feature.meetings;

/**
 * Static, non-final fields, so they are not compile-time constants. Every read sees the current
 * value, and any code in the app can reassign one.
 */
public final class MeetingStrings {
  /**
   * The stringUpper fields come first, yet each holds a larger value than stringA to stringZ. Code
   * must not assume that declaration order matches value order, or that neighbouring fields hold
   * neighbouring values.
   */
  public static int stringUpperA = 2132017671;

  public static int stringUpperB = 2132017675;

  public static int stringUpperC = 2132018045;

  public static int stringUpperD = 2132018191;

  public static int stringUpperE = 2132018192;

  public static int stringUpperF = 2132018777;

  public static int stringUpperG = 2132018784;

  public static int stringUpperH = 2132018960;

  public static int stringUpperI = 2132018961;

  public static int stringUpperJ = 2132018962;

  public static int stringUpperK = 2132018965;

  public static int stringUpperL = 2132018972;

  public static int stringUpperM = 2132018979;

  public static int stringUpperN = 2132018980;

  public static int stringUpperO = 2132018995;

  public static int stringUpperP = 2132019008;

  public static int stringUpperQ = 2132019126;

  public static int stringA = 2132017153;

  public static int stringB = 2132017187;

  public static int stringC = 2132017272;

  public static int stringD = 2132017345;

  public static int stringE = 2132017349;

  public static int stringF = 2132017350;

  public static int stringG = 2132017377;

  public static int stringH = 2132017406;

  public static int stringI = 2132017411;

  public static int stringJ = 2132017417;

  public static int stringK = 2132017424;

  public static int stringL = 2132017447;

  public static int stringM = 2132017483;

  public static int stringN = 2132017492;

  public static int stringO = 2132017502;

  public static int stringP = 2132017507;

  public static int stringQ = 2132017509;

  public static int stringR = 2132017526;

  public static int stringS = 2132017535;

  public static int stringT = 2132017578;

  public static int stringU = 2132017580;

  public static int stringV = 2132017581;

  public static int stringW = 2132017582;

  public static int stringX = 2132017583;

  public static int stringY = 2132017590;

  public static int stringZ = 2132017601;

  // Why a meeting cannot be rescheduled (its overflow menu).
  public static int rescheduleNotAllowed = com.dravono.apps.android.R.string.meeting_reschedule_not_allowed;

  public static int rescheduleOnlyOrganizer = com.dravono.apps.android.R.string.meeting_reschedule_only_organizer;

  public static int rescheduleNoSlotAvailable = com.dravono.apps.android.R.string.meeting_reschedule_no_slot;

  // The meeting details page: the description row's placeholder and the header's action buttons.
  public static int descriptionPlaceholder = com.dravono.apps.android.R.string.meeting_description_placeholder;

  public static int discussionLabel = com.dravono.apps.android.R.string.meeting_discussion;

  public static int joinCallLabel = com.dravono.apps.android.R.string.meeting_join_call;

  public static int createCallLabel = com.dravono.apps.android.R.string.meeting_create_call;
  // The meeting details page's rows.
  public static int locationAction = com.dravono.apps.android.R.string.meeting_location_action;

  public static int acceptanceTitle = com.dravono.apps.android.R.string.meeting_acceptance_title;

  public static int accept = com.dravono.apps.android.R.string.meeting_accept;

  public static int decline = com.dravono.apps.android.R.string.meeting_decline;

  public static int exhibitorSupportImageDescription = com.dravono.apps.android.R.string.meeting_support_image_description;

  public static int exhibitorSupportButtonText = com.dravono.apps.android.R.string.meeting_support_button;

  public static int descriptionTitle = com.dravono.apps.android.R.string.meeting_description_title;

  public static int expandedButtonText = com.dravono.apps.android.R.string.meeting_description_show_less;

  public static int collapsedButtonText = com.dravono.apps.android.R.string.meeting_description_show_more;

  public static int comeBackLaterMessage = com.dravono.apps.android.R.string.meeting_come_back_later;

  public static int accessNewMeetingButton = com.dravono.apps.android.R.string.meeting_access_new_meeting;

  public static int cancelledWarningMessage = com.dravono.apps.android.R.string.meeting_cancelled_warning;

  public static int endedWarningMessage = com.dravono.apps.android.R.string.meeting_ended_warning;

  public static int rescheduledWarningMessage = com.dravono.apps.android.R.string.meeting_rescheduled_warning;

  // The meeting details' participant and rating rows.
  public static int organizerLabel = com.dravono.apps.android.R.string.meeting_organizer;

  public static int statusChangeDescription = com.dravono.apps.android.R.string.meeting_change_answer;

  public static int rateTitle = com.dravono.apps.android.R.string.meeting_rate_title;

  public static int rateGreat = com.dravono.apps.android.R.string.meeting_rate_great;

  public static int rateNotGreat = com.dravono.apps.android.R.string.meeting_rate_not_great;

  public static int rateNotHeld = com.dravono.apps.android.R.string.meeting_rate_not_held;

  public static int editFeedback = com.dravono.apps.android.R.string.meeting_edit_feedback;

  public static int meetingNotHeld = com.dravono.apps.android.R.string.meeting_not_held;
}
