/*
 * The fragment's generated component is cast to this interface to inject a
 * PendingConnectionsFragment.
 */
package com.dravono.apps.feature.contacts.pendingconnections;

public interface PendingConnectionsFragmentInjector {
    void inject(PendingConnectionsFragment pendingConnectionsFragment);
}
