/*
 * Reads and writes Contact rows: upsert replaces a batch under one preferred event, and the
 * observe queries stream rows as Flows, either all rows or those for one event.
 */
package com.dravono.apps.core.data.db.room.model.contacts.regularcontact

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface RegularContactDao {

    @Query("DELETE FROM Contact WHERE contactId IN (:ids) AND preferredEventId = :preferredEventId")
    suspend fun deleteByIds(ids: List<String>, preferredEventId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(regularContacts: List<RegularContact>)

    @Query("SELECT * FROM Contact ORDER BY firstname ASC")
    fun observeAll(): Flow<List<RegularContact>>

    /**
     * LIKE makes any % or _ in eventId act as a wildcard, and a row with an empty preferredEventId
     * matches every event.
     */
    @Query("SELECT * FROM Contact WHERE preferredEventId LIKE (:eventId) OR preferredEventId = ''")
    fun observeByEventId(eventId: String): Flow<List<RegularContact>>

    @Query("DELETE FROM Contact")
    suspend fun deleteAll()

    @Transaction
    suspend fun upsert(regularContacts: List<RegularContact>, preferredEventId: String?) {
        val ids = regularContacts.map { it.contact.id }
        // Null becomes empty, so only rows with these ids and no preferred event are deleted
        // before the insert.
        val finalPrefId = preferredEventId ?: ""

        deleteByIds(ids, finalPrefId)
        insertAll(regularContacts)
    }
}
