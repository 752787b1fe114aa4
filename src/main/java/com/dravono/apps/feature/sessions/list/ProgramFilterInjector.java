package com.dravono.apps.feature.sessions.list;

/**
 * Contract that HiltFilterFragmentBase.inject casts its component to, in order to inject a
 * ProgramFilterFragment.
 */
public interface ProgramFilterInjector {

    void injectFilter(ProgramFilterFragment programFilterFragment);
}
