/*
 * The contract HiltMeetingFragment casts its fragment component to before injecting.
 */
package com.dravono.apps.feature.meetings;

public interface MeetingFragmentInjector {
  void injectMeetingFragment(MeetingFragment fragment);
}
