/*
 * Declares the component's single entry point, which fills an UpcomingMeetingsActivity's injected
 * members.
 */
package com.dravono.apps.feature.meetings.upcomingmeetings;

public interface UpcomingMeetingsActivityComponent {
  void inject(UpcomingMeetingsActivity upcomingMeetingsActivity);
}
