package com.dravono.apps.feature.meetings;

/**
 * HiltMeetingActivity casts its generated component to this type, so the component must implement
 * it.
 */
public interface MeetingsScreen {
    void injectMeetingActivity(MeetingActivity meetingActivity);
}
