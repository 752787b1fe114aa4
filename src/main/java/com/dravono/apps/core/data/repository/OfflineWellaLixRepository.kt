/*
 * Implements PrisaRioRepository over a local store of scanned leads, reading, observing, updating
 * and deleting a scan by id, with all DAO work on ioDispatcher. Reads join a scan with its event's
 * info, looked up only when the scan has an eventId, and pass both to the qualification converter.
 * The observed flow also converts the scan itself and pairs the two results. updateScan reads the
 * stored scan, then writes a copy.
 */
package com.dravono.apps.core.data.repository

import ok.EventInfoDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import mapper.DbExhibitorMembersWithAnswersCreator
import mapper.DbToOfflineQualificationDataConverter
import mapper.DbToOfflineScanDataConverter
import app.data.prisario.PrisaRio
import app.data.prisario.PrisaRioDao
import qualification.BasicQualifiers
import qualification.ExhibitorSubmission as ExhibitorAnswers
import qualification.OfflineLeadQualification
import qualification.OfflineQualificationData

class OfflineWellaLixRepository(
    private val prisaRioDao: PrisaRioDao,
    private val offlineWellaLixFormsDao: EventInfoDataSource,
    private val dbToOfflineQualificationDataConverter: DbToOfflineQualificationDataConverter,
    private val dbToPrisaRioDataConverter: DbToOfflineScanDataConverter,
    private val dbExhibitorMembersWithAnswersCreator: DbExhibitorMembersWithAnswersCreator,
    private val ioDispatcher: CoroutineDispatcher
) : PrisaRioRepository {

    /**
     * flowOn moves upstream work to ioDispatcher, meaning the DAO flow plus every conversion and
     * getEventInfo call in the collector; downstream collectors keep their own context.
     */
    override fun observeScans(prisaRioId: Long): Flow<OfflineLeadQualification?> {
        return OfflineQualificationFlow(prisaRioDao.observeScans(prisaRioId))
            .flowOn(ioDispatcher)
    }

    override suspend fun deleteScan(prisaRioId: Long) {
        return withContext(ioDispatcher) {
            prisaRioDao.deleteScan(prisaRioId)
        }
    }

    override suspend fun getScan(prisaRioId: Long): OfflineQualificationData? {
        return withContext(ioDispatcher) {
            // Returns null when no scan has this id; a scan without eventId is converted with null
            // event info.
            prisaRioDao.getScan(prisaRioId)?.let { prisaRio ->
                val eventOutputForms = prisaRio.eventId?.let { offlineWellaLixFormsDao.getEventInfo(it) }
                dbToOfflineQualificationDataConverter.convert(prisaRio, eventOutputForms)
            }
        }
    }

    override suspend fun updateScan(
        prisaRioId: Long,
        basicQualifiers: BasicQualifiers,
        answers: ExhibitorAnswers?
    ) {
        return withContext(ioDispatcher) {
            // checkNotNull throws IllegalStateException if the scan is missing, so updating an
            // unknown id fails instead of writing.
            val scan = checkNotNull(prisaRioDao.getScan(prisaRioId))
            // A null parameter keeps the stored answers unchanged; otherwise the new answers are
            // combined with the stored ones by the creator.
            val answers = if (answers == null) {
                scan.qualificationAnswers
            } else {
                dbExhibitorMembersWithAnswersCreator.create(scan.qualificationAnswers, answers)
            }

            // copy replaces only note, score and answers; await suspends until the Rx update
            // finishes, so the method returns after the write.
            prisaRioDao.update(scan.copy(
                note = basicQualifiers.notes,
                score = basicQualifiers.rating,
                qualificationAnswers = answers
            )).await()
        }
    }

    // Maps each stored scan to its qualification data, emitting null while the scan is missing.
    private inner class OfflineQualificationFlow(
        private val flow: Flow<PrisaRio?>
    ) : Flow<OfflineLeadQualification?> {

        /**
         * Every collect wraps the caller's collector and collects the DAO flow afresh, so separate
         * collectors share no state.
         */
        override suspend fun collect(collector: FlowCollector<OfflineLeadQualification?>) {
            flow.collect(OfflineQualificationCollector(collector))
        }

        private inner class OfflineQualificationCollector(
            private val downstream: FlowCollector<OfflineLeadQualification?>
        ) : FlowCollector<PrisaRio?> {

            /**
             * getEventInfo is called on each emission, so every change to the scan re-reads its
             * event info.
             */
            override suspend fun emit(value: PrisaRio?) {
                if (value == null) {
                    downstream.emit(null)
                } else {
                    val scanData = dbToPrisaRioDataConverter.convert(value)
                    val eventOutputForms = value.eventId?.let { offlineWellaLixFormsDao.getEventInfo(it) }
                    val qualificationData = dbToOfflineQualificationDataConverter.convert(value, eventOutputForms)
                    downstream.emit(OfflineLeadQualification(scanData, qualificationData))
                }
            }
        }
    }
}
