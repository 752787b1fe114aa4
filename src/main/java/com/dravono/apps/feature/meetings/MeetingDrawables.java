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
}
