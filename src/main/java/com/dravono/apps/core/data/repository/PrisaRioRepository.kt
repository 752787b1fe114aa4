package com.dravono.apps.core.data.repository

import hm.BasicQualifiers
import hm.PrisaRio
import hm.PrisaRioDetails
import hm.ScanAnswers
import kotlinx.coroutines.flow.Flow

/**
 * Every operation addresses a single scan by its Long prisaRioId.
 */
interface PrisaRioRepository {

    fun observeScans(prisaRioId: Long): Flow<PrisaRio>

    suspend fun getScan(prisaRioId: Long): PrisaRioDetails

    /**
     * Qualifiers and answers are always passed together in one update.
     */
    suspend fun updateScan(
        prisaRioId: Long,
        basicQualifiers: BasicQualifiers,
        answers: ScanAnswers
    )

    suspend fun deleteScan(prisaRioId: Long)
}
