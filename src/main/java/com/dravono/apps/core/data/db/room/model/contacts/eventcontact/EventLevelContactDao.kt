/*
 * Stores and reads contact rows scoped to an event: upsert deletes a batch's ids under one eventId
 * and then inserts the batch, and observeByEventId streams that event's rows as a Flow.
 */
package com.dravono.apps.core.data.db.room.model.contacts.eventcontact

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface EventLevelContactDao {

    /**
     * Scoped by eventId, so copies of these contacts under other events stay.
     */
    @Query("DELETE FROM EventLevelContact WHERE contactId IN (:ids) AND eventId = :eventId")
    suspend fun deleteByIds(ids: List<String>, eventId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(contacts: List<EventLevelContact>)

    @Query("SELECT * FROM EventLevelContact WHERE eventId=:eventId")
    fun observeByEventId(eventId: String): Flow<List<EventLevelContact>>

    @Query("DELETE FROM EventLevelContact")
    suspend fun deleteAll()

    /**
     * Delete and insert commit or roll back together; this event's rows absent from the list are
     * kept.
     */
    @Transaction
    suspend fun upsert(contacts: List<EventLevelContact>, eventId: String) {
        val ids = contacts.map { it.contact.id }

        deleteByIds(ids, eventId)
        insertAll(contacts)
    }
}
