/*
 * Defines three clickable row actions, each carrying the Person2 that the action concerns.
 */
package com.dravono.apps.core.ui.adapter.person

import app.people.Person2

sealed class PersonRowAction {
    data class InvitationReceivedClicked(val person: Person2) : PersonRowAction()
    data class ConnectClicked(val person: Person2) : PersonRowAction()
    data class MessageClicked(val person: Person2) : PersonRowAction()
}
