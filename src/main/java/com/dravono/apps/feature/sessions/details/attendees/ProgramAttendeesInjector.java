package com.dravono.apps.feature.sessions.details.attendees;

/**
 * Contract that HiltAttendeesFragmentBase.inject casts its component to, in order to inject a
 * ProgramAttendeesFragment.
 */
public interface ProgramAttendeesInjector {

    void injectAttendees(ProgramAttendeesFragment programProgramUserDetailsFragment);
}
