package com.dravono.apps.feature.contacts

import app.people.ItemImage
import app.people.PersonStatusDetails
import contact.Contact
import contacts.ConnectionContact
import contacts.ContactBase
import contacts.EventPersonContact
import yk.ContactType

/**
 * Maps stored [Contact]s to the [ContactBase] rows that the contacts list groups.
 */
class ContactItemMapper {

    /**
     * Maps a stored contact to its row: a connection contact, or an event person.
     *
     * @param contact The stored contact
     * @return The row, null if required data is missing
     */
    fun mapContact(contact: Contact): ContactBase? {
        val data = ItemImage(contact.firstName, contact.lastName, contact.position, contact.company, contact.image)
        // The two status enums name the same states.
        val status = contact.status?.let { PersonStatusDetails.valueOf(it.name) }
        return when (contact.type) {
            ContactType.CONNECTION -> ConnectionContact(contact.id, data, status)
            // An event person without a user account is dropped and the caller gets null.
            ContactType.EVENT_PERSON -> contact.userId?.let { EventPersonContact(contact.id, data, status, it) }
        }
    }
}
