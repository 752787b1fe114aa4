/*
 * Contract a component implements to inject a ConnectionRequestFragment.
 */
package com.dravono.apps.feature.people.connection;

public interface ConnectionRequestFragmentInjector {
    void injectConnectionRequestFragment(ConnectionRequestFragment fragment);
}
