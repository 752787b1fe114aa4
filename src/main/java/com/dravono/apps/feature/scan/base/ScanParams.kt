package com.dravono.apps.feature.scan.base

import android.os.Parcelable
import com.dravono.apps.core.data.model.ScanMode
import kotlinx.parcelize.Parcelize

/**
 * Everything the scan screen needs, handed over in the intent.
 */
@Parcelize
data class ScanParams(
    val mode: ScanMode,
    val target: ScanTarget,
    val scanSource: ScanSource,
) : Parcelable

/**
 * The event that scanned codes are looked up in.
 */
@Parcelize
data class ScanTarget(
    val name: String?,
    val id: String,
) : Parcelable

/**
 * Where the scan was started; a scanned card becomes a contact of this event and community.
 */
@Parcelize
data class ScanSource(
    val sourceName: String?,
    val sourceId: String?,
    val communityId: String,
) : Parcelable
