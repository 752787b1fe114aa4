package kk

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user's own note and rating of a connection, kept on the device until the server has them.
 */
@Entity(tableName = "contact_info")
data class ContactInfo(
    @PrimaryKey
    val id: String,
    val rating: Double?,
    val note: String?,
)
