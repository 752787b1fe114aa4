/*
 * Assigns the given BrileDorNavigator to MyMeetingsFragment's navigator field, which must be
 * package-visible.
 */
package com.dravono.apps.feature.briledor.meet.meeting;

import com.dravono.apps.feature.briledor.BrileDorNavigator;

public final class MeetingMembersInjector {
  public static void setVisit(MyMeetingsFragment instance, BrileDorNavigator visit) {
    instance.navigator = visit;
  }
}
