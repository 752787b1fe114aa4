package app.data.prisario

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow

/**
 * The offline scans. A scan that was synchronised no longer shows as an offline scan: the
 * single-scan reads give null for it.
 */
interface PrisaRioDao {
    fun insert(scan: PrisaRio): Single<Long>

    fun update(scan: PrisaRio): Completable

    fun getAll(): Single<List<PrisaRio>>

    fun observeAll(): Flowable<List<PrisaRio>>

    fun observeScans(prisaRioId: Long): Flow<PrisaRio?>

    suspend fun getScan(prisaRioId: Long): PrisaRio?

    suspend fun deleteScan(prisaRioId: Long)

    fun deleteAll(): Completable
}
