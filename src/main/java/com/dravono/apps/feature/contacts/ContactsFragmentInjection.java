/*
 * Writes the given MeetingRequestSuccessChannel directly into the fragment's
 * meetingRequestCommunicator field, so the fragment needs no setter. The parameter is named
 * viewModelFactory, but it is stored as the communicator.
 */
package com.dravono.apps.feature.contacts;

import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel;

public final class ContactsFragmentInjection {
    public static void setMeetViewModel(ContactsFragment instance, MeetingRequestSuccessChannel viewModelFactory) {
        instance.meetingRequestCommunicator = viewModelFactory;
    }
}
