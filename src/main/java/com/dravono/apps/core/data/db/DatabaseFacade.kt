/*
 * Routes database work to two Room databases. Users and offline scans go to the non-purgeable one,
 * and connection infos and clearing go to the app database. User and scan methods return Rx types.
 * Connection-info methods are suspend calls, apart from observeConnectionInfos, which returns a
 * Maybe.
 */
package com.dravono.apps.core.data.db

import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.db.room.AppDatabase
import com.dravono.apps.core.data.db.room.NonPurgeableDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import kk.ContactInfo
import app.data.prisario.PrisaRio
import codescan.CodeScanRecord

/**
 * Access point for the project, to perform its database operations
 */
class DatabaseFacade(
    private val dateProvider: DateProvider,
    private val nonPurgeableDb: NonPurgeableDatabase,
    private val appDatabase: AppDatabase
) {

    // region Users
    fun insertUser(user: CodeScanRecord): Single<Long> {
        return nonPurgeableDb.userDao.insertUser(user)
    }

    fun getAllUsers(): Single<List<CodeScanRecord>> {
        return nonPurgeableDb.userDao.getAll()
    }

    fun clearUsers(): Completable {
        return nonPurgeableDb.userDao.deleteAllUsers()
    }
    // endregion

    // region Offline scans
    fun insertScan(scan: PrisaRio): Single<Long> {
        return nonPurgeableDb.scanDao.insert(scan)
    }

    fun updateScan(scan: PrisaRio): Completable {
        return nonPurgeableDb.scanDao.update(scan)
    }

    fun getAllScans(): Single<List<PrisaRio>> {
        return nonPurgeableDb.scanDao.getAll()
    }

    fun observeScans(): Flowable<List<PrisaRio>> {
        return nonPurgeableDb.scanDao.observeAll()
    }

    fun clearScans(): Completable {
        return nonPurgeableDb.scanDao.deleteAll()
    }

    /**
     * Empty content fails the Single before anything is inserted. Otherwise the scan is built with
     * id 0 and connectionId null, and the returned copy replaces that 0 with the Long the insert
     * produced, for example 42.
     */
    fun createScan(content: String, eventId: String): Single<PrisaRio> {
        if (content.isEmpty()) return Single.error(IllegalArgumentException("Empty content!"))

        val prisaRio = PrisaRio(
            id = 0,
            content = content,
            scanDate = dateProvider.now(),
            eventId = eventId,
            connectionId = null,
        )

        // map runs only after a successful insert, and an insert error passes through unchanged.
        return insertScan(prisaRio)
            .map { id ->
                prisaRio.copy(id = id)
            }
    }
    // endregion

    // region Connection infos
    suspend fun insertConnectionInfo(info: ContactInfo) {
        appDatabase.connectionInfoDao.insert(info)
    }

    suspend fun deleteConnectionInfo(info: ContactInfo) {
        appDatabase.connectionInfoDao.delete(info)
    }

    suspend fun findConnectionInfo(connectionId: String): ContactInfo? {
        return appDatabase.connectionInfoDao.findById(connectionId)
    }

    fun observeConnectionInfos(): Maybe<List<ContactInfo>> {
        return appDatabase.connectionInfoDao.getAll()
    }
    // endregion

    suspend fun deleteAllSilentlyAndIgnoringErrors() {
        // Any exception from clearing is swallowed, even one thrown partway through, so tables
        // already emptied stay empty and the caller is not told.
        runCatching {
            appDatabase.clear()
        }
    }
}
