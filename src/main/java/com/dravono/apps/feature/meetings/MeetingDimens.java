package com.dravono.apps.feature.meetings;

/**
 * Static, non-final fields. Callers read them at run time, and any code can reassign them.
 */
public final class MeetingDimens {
  public static int dimenOne = 2131165292;

  public static int dimenTwo = 2131165294;

  public static int dimenThree = 2131165318;

  public static int dimenFour = 2131165346;

  public static int dimenFive = 2131165972;

  public static int dimenSix = 2131165973;

  public static int dimenSeven = 2131166211;

  public static int dimenEight = 2131166293;
}
