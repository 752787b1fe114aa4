package com.dravono.apps.android.ui.notification.request.meeting;

/** The meeting requests list's injector on the fragment component (MeetingRequestsBaseFragment calls it). */
public interface MeetingRequestsFragmentInjector {
  void injectMeetingRequestsFragment(MeetingRequestsFragment meetingRequestsFragment);
}
