package com.dravono.apps.core.ui.adapter.person

import app.people.Person

/**
 * Button taps from a row; each action carries the person tapped.
 */
sealed class PersonRowAction {
    data class InvitationReceivedClicked(val person: Person) : PersonRowAction()
    data class ConnectClicked(val person: Person) : PersonRowAction()
    data class MessageClicked(val person: Person) : PersonRowAction()
}
