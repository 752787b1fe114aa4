/*
 * Stores and reads contact rows scoped to a community: upsert deletes a batch's ids within that
 * community and then inserts the batch, and observeByCommunityId streams that community's rows as
 * a Flow.
 */
package com.dravono.apps.core.data.db.room.model.contacts.communitycontact

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface CommunityLevelContactDao {

    /**
     * The same contactId stored under other communities is left untouched.
     */
    @Query("DELETE FROM CommunityLevelContact WHERE contactId IN (:ids) AND communityId = :communityId")
    suspend fun deleteByIds(ids: List<String>, communityId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(contacts: List<CommunityLevelContact>)

    @Query("SELECT * FROM CommunityLevelContact WHERE communityId=:communityId")
    fun observeByCommunityId(communityId: String): Flow<List<CommunityLevelContact>>

    @Query("DELETE FROM CommunityLevelContact")
    suspend fun deleteAll()

    /**
     * Delete and insert commit or roll back together; rows of this community whose ids are absent
     * from the list are kept.
     */
    @Transaction
    suspend fun upsert(contacts: List<CommunityLevelContact>, communityId: String) {
        val ids = contacts.map { it.contact.id }

        deleteByIds(ids, communityId)
        insertAll(contacts)
    }
}
