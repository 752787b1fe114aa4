/*
 * Holds static setters that write injected values into an UpcomingMeetingsActivity's
 * package-visible fields.
 */
package com.dravono.apps.feature.meetings.upcomingmeetings;

import com.dravono.apps.feature.meetings.MeetingIntentFactory;

public final class UpcomingMeetingsActivityMembers {
    /**
     * Stores the MeetingIntentFactory in the activity's meetingNavigator field.
     */
    public static void injectRouter(UpcomingMeetingsActivity instance, MeetingIntentFactory meetingNavigator) {
        instance.meetingNavigator = meetingNavigator;
    }

    /**
     * Stores the ViewModel factory in the activity's upcomingMeetingsViewModelFactory field.
     */
    public static void injectPresenter(UpcomingMeetingsActivity instance, UpcomingMeetingsViewModel.Factory factory) {
        instance.upcomingMeetingsViewModelFactory = factory;
    }
}
