/*
 * Syncs stored offline scans with the server when a guard allows it. clear() checks the guard,
 * loads all scans, keeps those needing sync, and turns each into a SingleScanSyncAction.sync
 * Completable, run in chunks. Any failure is logged at debug level and still fails the returned
 * Completable.
 */
package com.dravono.apps.core.data.repository.sync

import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.model.event.qualification.offline.OfflineScansSynchronizationGuard
import com.dravono.apps.core.data.repository.RepositoryClearable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import scheduler.SchedulerProvider
import app.data.prisario.PrisaRio
import timber.log.Timber

internal class OfflineScansSyncAction(
    private val utilsRepository: UtilityRepository,
    private val schedulerProvider: SchedulerProvider,
    private val singlePrisaRioAction: SingleScanSyncAction,
    private val offlineScansSynchronizationGuard: OfflineScansSynchronizationGuard
) : RepositoryClearable {
    override fun clear(): Completable {
        // If the guard disallows, check throws IllegalStateException and getScans is never
        // subscribed. For example, 15 scans needing sync run as chunks of 7, 7 and 1.
        return Completable.fromAction { check(offlineScansSynchronizationGuard.isAllowed) }
            .andThen(utilsRepository.getScans())
            .subscribeOn(schedulerProvider.io())
            // Scans inside a chunk of 7 run in parallel, the chunks run one after another
            .flatMapCompletable { scans ->
                Completable.concat(scans.mapNotNull(::syncScan).chunked(7).map { Completable.merge(it) })
                    .subscribeOn(schedulerProvider.io())
            }
            .doOnError(ErrorLogger)
    }

    private fun syncScan(scan: PrisaRio): Completable? {
        return if (scan.needsSync) singlePrisaRioAction.sync(scan = scan)
        else null
    }

    /**
     * A scan already marked synced but with no connectionId is sent again.
     */
    private val PrisaRio.needsSync: Boolean get() = !synced || connectionId == null

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.d(t, "Error syncing offline scans")
        }
    }
}
