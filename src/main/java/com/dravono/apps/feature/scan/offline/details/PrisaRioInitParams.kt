/*
 * Holds the single Long id that this feature is started with.
 */
package com.dravono.apps.feature.scan.offline.details

data class PrisaRioInitParams(
    val prisaRioId: Long
)
