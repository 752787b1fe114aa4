/*
 * Declares the app database's DAOs and a clear routine that empties the contact, connection-info,
 * sync and pending-connection tables. offlineDao and the non-purgeable database are left
 * untouched.
 */
package com.dravono.apps.core.data.db.room

import androidx.room.RoomDatabase
import com.dravono.apps.core.data.db.room.model.contacts.communitycontact.CommunityLevelContactDao
import com.dravono.apps.core.data.db.room.model.contacts.eventcontact.EventLevelContactDao
import com.dravono.apps.core.data.db.room.model.contacts.regularcontact.RegularContactDao
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingEventPersonConnectionRequestDao
import kk.ContactInfoDao
import app.event.dao.EventDao
import ok.EventInfoDataSource

abstract class AppDatabase : RoomDatabase() {

    // region DAOs
    abstract val offlineDao: EventInfoDataSource
    abstract val syncDao: EventDao
    abstract val regularContactDao: RegularContactDao
    abstract val communityContactDao: CommunityLevelContactDao
    abstract val eventContactDao: EventLevelContactDao
    abstract val connectionInfoDao: ContactInfoDao
    abstract val pendingConnectionDao: PendingEventPersonConnectionRequestDao
    // endregion

    suspend fun clear() {
        regularContactDao.deleteAll()
        communityContactDao.deleteAll()
        eventContactDao.deleteAll()
        connectionInfoDao.deleteAll()
        syncDao.deleteAll()
        pendingConnectionDao.deleteAll()
    }
}
