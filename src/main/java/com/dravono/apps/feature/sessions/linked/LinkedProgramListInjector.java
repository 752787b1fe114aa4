package com.dravono.apps.feature.sessions.linked;

/**
 * Contract that HiltLinkedListFragmentBase.inject casts its component to, in order to inject a
 * LinkedProgramListFragment.
 */
public interface LinkedProgramListInjector {

    void injectLinkedList(LinkedProgramListFragment linkedListFragment);
}
