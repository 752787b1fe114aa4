package com.valsafen.android.internal.hesp

import android.annotation.SuppressLint
import java.io.IOException

/**
 * A loadable that opens [dataSpec] and passes its data to [extractor]
 * until the extractor stops reading or the load is canceled.
 */
@SuppressLint("UnsafeOptInUsageError")
internal class ExtractorLoader(
    dataSourceFactory: f4.g_2.a_2,
    val dataSpec: f4.k_2,
    private val extractor: c5.p_2,
    transferListener: f4.y_2,
    val trackFormat: androidx.media3.common.v_2,
    val trackSelection: androidx.media3.exoplayer.trackselection.a0_2,
    val dataType: Int
) : y4.m_2.e_2 {
    val dataSource: f4.w_2 = f4.w_2(dataSourceFactory.createDataSource())
    val loadTaskId = v4.y_2.a()

    /**
     * Volatile because cancelLoad may set it on another thread while the load loop reads it.
     */
    @Volatile
    private var loadCanceled = false

    init {
        dataSource.addTransferListener(transferListener)
    }

    /**
     * The flag is set first so the loop stops after its current read.
     */
    override fun cancelLoad() {
        loadCanceled = true
        dataSource.close()
    }

    @Throws(IOException::class)
    override fun load() {
        try {
            val dataReader = c5.i_2(
                dataSource, dataSpec.g, dataSource.open(dataSpec)
            )
            val positionHolder = c5.i0_2()
            // A read result of 0 means the extractor wants to continue reading.
            while (!loadCanceled && extractor.read(dataReader, positionHolder) == 0) {
            }
        } finally {
            // Runs on completion, cancellation or exception, so the source always gets closed.
            f4.j_2.a(dataSource)
        }
    }
}
