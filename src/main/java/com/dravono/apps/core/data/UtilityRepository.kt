/*
 * Thin repository over DatabaseFacade for scan records, passing the database's Rx types through
 * unchanged; only saving a QR code is a suspend call, run on the injected IO dispatcher.
 */
package com.dravono.apps.core.data

import com.dravono.apps.core.data.db.DatabaseFacade
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import codescan.CodeScanRecord
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import app.data.prisario.PrisaRio

class UtilityRepository(
    private val db: DatabaseFacade,
    private val ioDispatcher: CoroutineDispatcher
) {

    fun saveScan(scan: PrisaRio): Completable {
        return db.updateScan(scan)
    }

    fun clearScans(): Completable {
        return db.clearScans()
    }

    fun getScans(): Single<List<PrisaRio>> {
        return db.getAllScans()
    }

    fun getCodeScans(): Single<List<CodeScanRecord>> {
        return db.getAllUsers()
    }

    fun observeScans(): Flowable<List<PrisaRio>> {
        return db.observeScans()
    }

    /**
     * Creates the scan on the IO dispatcher and suspends until the database's Single yields the
     * stored record, rethrowing its error.
     */
    suspend fun saveQrCode(content: String, eventId: String): PrisaRio {
        return withContext(ioDispatcher) {
            db.createScan(content, eventId).await()
        }
    }

    /**
     * Delegates to insertUser, returning the Long that the database's Single emits.
     */
    fun getCodeScanCount(codeScan: CodeScanRecord): Single<Long> {
        return db.insertUser(codeScan)
    }

    fun getScanCount(scan: PrisaRio): Single<Long> {
        return db.insertScan(scan)
    }
}
