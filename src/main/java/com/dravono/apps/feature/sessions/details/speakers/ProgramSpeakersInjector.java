package com.dravono.apps.feature.sessions.details.speakers;

/**
 * Contract that HiltSpeakersFragmentBase.inject casts its component to, in order to inject a
 * ProgramSpeakersFragment.
 */
public interface ProgramSpeakersInjector {

    void injectSpeakers(ProgramSpeakersFragment programSpeakersFragment);
}
