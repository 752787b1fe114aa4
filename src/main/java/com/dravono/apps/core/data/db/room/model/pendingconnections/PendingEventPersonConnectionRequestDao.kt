/*
 * Gives Room data access to pending connection requests, which are kept per owner and exposed as
 * flows that emit again when the table changes. upsert swaps in a batch inside one transaction: it
 * first deletes this owner's rows for those people, then inserts, and REPLACE settles any key
 * conflict that remains.
 */
package com.dravono.apps.core.data.db.room.model.pendingconnections

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface PendingEventPersonConnectionRequestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(requests: List<PendingConnectionEntity>)

    @Query("SELECT * FROM pending_connection_requests WHERE ownerEventPersonId = :eventId ORDER BY requestedAtTimestamp ASC")
    fun observeRequests(eventId: String): Flow<List<PendingConnectionEntity>>

    /**
     * Emits 0, not null, when the owner has no rows, because SQL count always returns a number.
     */
    @Query("SELECT count(ownerEventPersonId) FROM pending_connection_requests WHERE ownerEventPersonId = :eventId ")
    fun observeCount(eventId: String): Flow<Int>

    @Transaction
    suspend fun upsert(requests: List<PendingConnectionEntity>, eventId: String) {
        deleteByPersonIds(requests.map { it.eventPersonId }, eventId)
        insert(requests)
    }

    @Query("DELETE FROM pending_connection_requests")
    suspend fun deleteAll()

    @Query("DELETE FROM pending_connection_requests WHERE personId in (:eventPersonIds) AND ownerEventPersonId = :eventId ")
    suspend fun deleteByPersonIds(eventPersonIds: List<String>, eventId: String)
}
