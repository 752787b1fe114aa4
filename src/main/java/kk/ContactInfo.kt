package kk

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The user's own rating of and notes on a connection, kept on the device. */
@Entity(tableName = "contact_info")
data class ContactInfo(
    @PrimaryKey
    @ColumnInfo("id")
    val personId: String,
    @ColumnInfo("rating")
    val rating: Double?,
    @ColumnInfo("note")
    val notes: String?,
)
