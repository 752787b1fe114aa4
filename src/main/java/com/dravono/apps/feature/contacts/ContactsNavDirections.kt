/*
 * Builds navigation directions for the contacts feature: a plain action to contacts, and one to
 * pending connections that carries an event id.
 */
package com.dravono.apps.feature.contacts

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Navigation directions for the contacts feature.
 */
class ContactsNavDirections {
    companion object {
        fun toContactsAction(): NavDirections = ActionOnlyNavDirections(R.id.action_contacts)

        /**
         * Navigate to pending connections screen.
         */
        fun actionPendingConnections(eventId: String): NavDirections = ActionPendingConnections(eventId)
    }

    /**
     * Private, so only actionPendingConnections creates it; each read of arguments builds a fresh
     * Bundle holding eventId under the "eventId" key.
     */
    private data class ActionPendingConnections(private val eventId: String) : NavDirections {
        override val actionId: Int = R.id.action_pending_connections

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("eventId", eventId)
            }
    }
}
