/*
 * Bundles the handlers a contacts list raises, and the three per-contact actions receive that
 * contact's uuid.
 */
package com.dravono.apps.feature.contacts.compose

data class ContactsListComponentCallbacks(
    val onUnsyncedContactClicked: () -> Unit,
    val onPendingConnectionsClicked: () -> Unit,
    val onPullToRefresh: () -> Unit,
    val onConnectClicked: (uuid: String) -> Unit,
    val onMessageClicked: (uuid: String) -> Unit,
    val onContactItemPressed: (uuid: String) -> Unit,
)
