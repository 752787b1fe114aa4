/*
 * Declares the Room operations on locally kept contact notes and ratings: suspending writes and
 * lookups for coroutines, plus an RxJava Maybe that reads every row.
 */
package kk

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Maybe

@Dao
interface ContactInfoDao {

    /**
     * REPLACE means inserting an id that already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(info: ContactInfo)

    @Delete
    suspend fun delete(info: ContactInfo)

    @Query("SELECT * FROM contact_info WHERE id = :id")
    suspend fun findById(id: String): ContactInfo?

    @Query("SELECT * FROM contact_info")
    fun getAll(): Maybe<List<ContactInfo>>

    @Query("DELETE FROM contact_info")
    suspend fun deleteAll()
}
