package com.dravono.apps.feature.scan.offline.qualification

/**
 * The offline scan whose form is filled, and the exhibitor it opens on (null: the first one).
 */
data class OfflineQualificationFormParams(
    val scanId: Long,
    val exhibitorId: String?,
)
