/*
 * Two mutable public int fields, read at runtime.
 */
package com.dravono.apps.feature.meetings;

public final class MeetingMenus {
  public static int menuOne = 2131689474;

  public static int menuTwo = 2131689485;
}
