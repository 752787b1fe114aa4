/*
 * Static setters into MeetingFragment fields whose method names differ from what they set:
 * injectMeetingCallbacks stores the MeetingViewModel.Factory, injectMeetingPresenter the
 * MeetingIntentFactory navigator, and injectMeetingViewModel the ParticipantMapper converter.
 */
package com.dravono.apps.feature.meetings;

public final class MeetingFragmentInjections {
  public static void injectMeetingCallbacks(MeetingFragment instance,
      MeetingViewModel.Factory meetingViewModelFactory) {
    instance.meetingViewModelFactory = meetingViewModelFactory;
  }

  public static void injectMeetingPresenter(MeetingFragment instance,
      MeetingIntentFactory navigator) {
    instance.navigator = navigator;
  }

  public static void injectMeetingViewModel(MeetingFragment instance,
      ParticipantMapper personConverter) {
    instance.personDataToPersonEntityConverter = personConverter;
  }
}
