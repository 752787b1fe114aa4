package com.dravono.apps.core.data.repository

import qualification.BasicQualifiers
import qualification.ExhibitorSubmission as ScanAnswers
import qualification.OfflineLeadQualification as PrisaRio
import qualification.OfflineQualificationData as PrisaRioDetails
import kotlinx.coroutines.flow.Flow

/**
 * Every operation addresses a single scan by its Long prisaRioId.
 */
interface PrisaRioRepository {

    fun observeScans(prisaRioId: Long): Flow<PrisaRio?>

    suspend fun getScan(prisaRioId: Long): PrisaRioDetails?

    /**
     * Qualifiers and answers are always passed together in one update.
     */
    suspend fun updateScan(
        prisaRioId: Long,
        basicQualifiers: BasicQualifiers,
        answers: ScanAnswers?
    )

    suspend fun deleteScan(prisaRioId: Long)
}
