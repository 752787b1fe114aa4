package com.dravono.apps.core.data.db.room.model.pendingconnections

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.time.ZonedDateTime

/** A connection request that an event person sent or received, kept for the pending list. */
@Entity(tableName = "pending_connection_request", primaryKeys = ["event_id", "eventPersonId"])
data class PendingConnectionEntity(
    @ColumnInfo("event_id")
    val eventId: String,
    val eventPersonId: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    val isSentRequest: Boolean,
    val type: String?,
    val communityId: String,
    @ColumnInfo("connection_request_date")
    val connectionRequestDate: ZonedDateTime,
)
