/*
 * Injection entry point the fragment component exposes for MyMeetingsFragment.
 */
package com.dravono.apps.feature.briledor.meet.meeting;

public interface MeetingFragmentInjector {
  public void injectMeeting(MyMeetingsFragment myMeetingsFragment);
}
