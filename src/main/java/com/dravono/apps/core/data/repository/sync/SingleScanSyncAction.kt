package com.dravono.apps.core.data.repository.sync

import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.graphql.GraphQlException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import app.scancode.ScanOutcome
import app.scancode.ScanResultMapper
import app.data.prisario.PrisaRio

internal class SingleScanSyncAction(
    private val userRepository: ContentRepository2,
    private val utilsRepository: UtilityRepository,
    private val scanSyncActionResolver: ScanResultMapper,
    private val qualificationFormsSyncAction: QualificationFormsSyncAction
) {
    /**
     * Sends the scan to the server, maps the reply to an outcome, then stores the result locally.
     */
    fun sync(scan: PrisaRio): Completable {
        return userRepository.scanCode(
            content = scan.content,
            eventId = scan.eventId,
            note = scan.note,
            rating = scan.score,
        ).map { scanSyncActionResolver.toOutcome(it, scan.eventId) }
            .flatMapCompletable { syncAction(scan, it) }
            .onErrorResumeNext(ScanSyncErrorRecovery(scan))
    }

    private fun syncAction(scan: PrisaRio, action: ScanOutcome): Completable {
        return when (action) {
            is ScanOutcome.Successful -> {
                // Forms go out before the scan is saved. A non-GraphQL failure while sending forms
                // leaves the scan unsaved. saveScan runs only after getCodeScanCount emits, and
                // stores the scan as synced with its connection, so it is not sent again.
                qualificationFormsSyncAction
                    .sendQualificationForms(action.connectionIdForQualification, scan.qualificationAnswers)
                    .andThen(utilsRepository.getCodeScanCount(action.recentCodeScan))
                    .flatMapCompletable {
                        utilsRepository.saveScan(scan.copy(synced = true, connectionId = action.connectionIdForQualification))
                    }
            }

            is ScanOutcome.Error -> {
                // A rejected scan is updated as unsynced with its error code. This completes
                // normally, so the other scans in the chunk keep running.
                scan.copy(synced = false, isValid = false, errorCode = action.errorCode)
                    .let(utilsRepository::saveScan)
            }
        }
    }

    // On a GraphQL error the scan is stored as unsynced before the error is passed on
    private inner class ScanSyncErrorRecovery(private val scan: PrisaRio) : Function<Throwable, CompletableSource> {
        /**
         * A re-emitted error fails Completable.merge, which disposes the rest of the chunk, and
         * concat then skips the later chunks.
         */
        override fun apply(t: Throwable): CompletableSource {
            return if (t is GraphQlException) {
                // copy keeps the scan's existing validity and errorCode.
                scan.copy(synced = false)
                    .let(utilsRepository::saveScan)
                    .andThen(Completable.error(t))
            } else Completable.error(t)
        }
    }
}
