/*
 * Runs one media3 Loader task: load opens the data spec through a StatsDataSource, wraps it as
 * extractor input starting at the spec's position, and feeds the extractor until it stops
 * returning 0 or cancelLoad sets the flag. The format, selection and data type are only exposed
 * for callers.
 */
package com.valsafen.android.internal.hesp

import android.annotation.SuppressLint
import androidx.media3.common.Format
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceUtil
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.StatsDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.PositionHolder
import java.io.IOException

/**
 * A loadable that opens [dataSpec] and passes its data to [extractor]
 * until the extractor stops reading or the load is canceled.
 */
@SuppressLint("UnsafeOptInUsageError")
internal class ExtractorLoader(
    dataSourceFactory: DataSource.Factory,
    val dataSpec: DataSpec,
    private val extractor: Extractor,
    transferListener: TransferListener,
    val trackFormat: Format,
    val trackSelection: ExoTrackSelection,
    val dataType: Int
) : Loader.Loadable {
    /**
     * Wrapping in StatsDataSource lets callers read the byte count and last URI after the load.
     */
    val dataSource: StatsDataSource = StatsDataSource(dataSourceFactory.createDataSource())
    /**
     * Unique per instance, so load events for this task can be told apart.
     */
    val loadTaskId = LoadEventInfo.getNewId()

    /**
     * Written by cancelLoad on another thread and polled by the read loop, so volatile makes the
     * write visible.
     */
    @Volatile
    private var loadCanceled = false

    init {
        dataSource.addTransferListener(transferListener)
    }

    override fun cancelLoad() {
        loadCanceled = true
        dataSource.close()
    }

    @Throws(IOException::class)
    override fun load() {
        try {
            // The length returned by open becomes the input's length, and starting at the spec's
            // position keeps extractor offsets aligned with the stream.
            val dataReader = DefaultExtractorInput(
                dataSource, dataSpec.position, dataSource.open(dataSpec)
            )
            val positionHolder = PositionHolder()
            // A read result of 0 means the extractor wants to continue reading.
            while (!loadCanceled && extractor.read(dataReader, positionHolder) == 0) {
            }
        } finally {
            // Runs on every exit, including cancellation and exceptions, and closeQuietly keeps a
            // close error from hiding the read's own failure.
            DataSourceUtil.closeQuietly(dataSource)
        }
    }
}
