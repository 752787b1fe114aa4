/*
 * Row of table Contact: an embedded contact, a preferred event id that defaults to empty in the
 * schema, and two optional eventPerson ids.
 */
package com.dravono.apps.core.data.db.room.model.contacts.regularcontact

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import contact.Contact

@Entity(tableName = "Contact")
data class RegularContact(
    @Embedded
    val contact: Contact,

    @ColumnInfo("preferredEventId", defaultValue = "")
    val preferredEventId: String,

    @ColumnInfo("eventPersonCommunityId")
    val eventPersonCommunityId: String?,

    @ColumnInfo("eventPersonEventId")
    val eventPersonEventId: String?
)
