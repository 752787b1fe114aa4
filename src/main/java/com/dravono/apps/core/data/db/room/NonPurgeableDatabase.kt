package com.dravono.apps.core.data.db.room

import androidx.room.RoomDatabase
import app.data.prisario.PrisaRioDao

/**
 * Database whose data is not purged.
 */
abstract class NonPurgeableDatabase : RoomDatabase() {

    /**
     * AppDatabase.clear does not empty these, so users and scans survive it.
     */
    abstract val userDao: UserDao
    abstract val scanDao: PrisaRioDao
}
