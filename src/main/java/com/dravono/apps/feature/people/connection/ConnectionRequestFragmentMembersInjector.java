/*
 * Static setter that stores a ConnectionRequestViewModel.ViewModelFactory directly in a fragment's
 * connectionRequestViewModelFactory field, with no null check.
 */
package com.dravono.apps.feature.people.connection;

public final class ConnectionRequestFragmentMembersInjector {

    public static void injectFactory(ConnectionRequestFragment fragment, ConnectionRequestViewModel.ViewModelFactory connectionRequestViewModelFactory) {
        fragment.connectionRequestViewModelFactory = connectionRequestViewModelFactory;
    }
}
