/*
 * Keeps the pending connections string resource ids from this package's R class in static fields.
 */
package com.dravono.apps.feature.contacts;

/**
 * Texts of the pending connections screen.
 */
public final class ContactsStrings {
    public static int pendingConnectionsTitle = R.string.pending_connections_title;
    public static int pendingConnectionsSubtitle = R.string.pending_connections_empty_subtitle;
    public static int pendingConnectionsFailedToRefresh = R.string.pending_connections_failed_to_refresh;
}
