/*
 * Room row pairing an embedded contact's columns with the community it was stored for, in table
 * CommunityLevelContact.
 */
package com.dravono.apps.core.data.db.room.model.contacts.communitycontact

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import contact.Contact

@Entity(tableName = "CommunityLevelContact")
data class CommunityLevelContact(
    @Embedded
    val contact: Contact,

    @ColumnInfo("communityId")
    val communityId: String
)
