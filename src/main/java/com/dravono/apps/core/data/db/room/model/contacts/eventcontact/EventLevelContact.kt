/*
 * Room row pairing an embedded contact's columns with the event it was stored for, in table
 * EventLevelContact.
 */
package com.dravono.apps.core.data.db.room.model.contacts.eventcontact

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import contact.Contact

@Entity(tableName = "EventLevelContact")
data class EventLevelContact(
    @Embedded
    val contact: Contact,

    @ColumnInfo("eventId")
    val eventId: String
)
