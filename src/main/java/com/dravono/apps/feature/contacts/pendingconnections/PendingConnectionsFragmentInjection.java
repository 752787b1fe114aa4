/*
 * Writes the given view model factory directly into the fragment's viewModelFactory field, so the
 * fragment needs no setter for injection.
 */
package com.dravono.apps.feature.contacts.pendingconnections;

public final class PendingConnectionsFragmentInjection {
    public static void setViewModel(PendingConnectionsFragment instance, PendingConnectionsViewModel.PendingConnectionsViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
