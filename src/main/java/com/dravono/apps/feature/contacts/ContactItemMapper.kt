package com.dravono.apps.feature.contacts

import com.dravono.apps.data.model.PersonContext
import contacts.ContactBase
import items.ConnectionContactItem
import contacts.ContactItem
import items.EventPersonContactItem
import people.ConnectionInfoMapper

/**
 * Maps [ContactBase] domain objects to [ContactItem] UI items.
 */
internal class ContactItemMapper {

    /**
     * Maps a contact item to the appropriate UI list item type.
     *
     * @param contact The domain contact item (ConnectionContact or EventPersonContact)
     * @return The appropriate UI list item, null if required data is missing
     */
    fun mapContact(contact: ContactBase): ContactItem? {
        return when (contact) {
            is ContactBase.ConnectionContact -> ConnectionContactItem(
                contact.id,
                contact.toPersonData(),
                ConnectionInfoMapper.map(contact.connectionInfo)
            )
            is ContactBase.EventPersonContact -> {
                // Copied to a local so the null check below smart-casts it for the constructor
                // call.
                val sortOrder = contact.sortOrder
                // The person context is only checked for presence, it is not passed on
                val personContext = createPersonContext(
                    contact.connectedAtCommunityId,
                    contact.connectedAtEventId
                )

                // An event person with no sort order, or with neither a community nor an event id,
                // is dropped and the caller gets null.
                if (sortOrder != null && personContext != null) {
                    EventPersonContactItem(
                        contact.id,
                        contact.toPersonData(),
                        ConnectionInfoMapper.map(contact.connectionInfo),
                        sortOrder
                    )
                } else {
                    null
                }
            }
        }
    }

    private fun createPersonContext(
        connectedAtCommunityId: String?,
        connectedAtEventId: String?
    ): PersonContext? {
        // The event id is checked first, so when both ids are set the event context wins over the
        // community one.
        return when {
            connectedAtEventId != null -> PersonContext.Event(connectedAtEventId)
            connectedAtCommunityId != null -> PersonContext.Community(connectedAtCommunityId)
            else -> null
        }
    }
}
