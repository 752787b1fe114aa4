/*
 * Declares the component's single entry point, which fills a MeetingDescriptionFragment's injected
 * members.
 */
package com.dravono.apps.feature.meetings.description;

public interface MeetingDescriptionFragmentComponent {
  void inject(MeetingDescriptionFragment meetingDescriptionFragment);
}
