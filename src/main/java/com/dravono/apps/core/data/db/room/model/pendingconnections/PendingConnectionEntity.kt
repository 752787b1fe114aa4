package com.dravono.apps.core.data.db.room.model.pendingconnections

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.time.ZonedDateTime

/**
 * A pending connection request at an event, sent or received, as its table stores it (one row per
 * event and person).
 */
@Entity(tableName = "pending_connection_request", primaryKeys = ["event_id", "eventPersonId"])
data class PendingConnectionEntity(
    @ColumnInfo(name = "event_id")
    val eventId: String,
    val eventPersonId: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    @ColumnInfo(name = "sentRequest")
    val isSentRequest: Boolean,
    val type: String?,
    val communityId: String,
    @ColumnInfo(name = "connection_request_date")
    val connectionRequestDate: ZonedDateTime,
)
