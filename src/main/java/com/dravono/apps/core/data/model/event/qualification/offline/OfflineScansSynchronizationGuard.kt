package com.dravono.apps.core.data.model.event.qualification.offline

import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds off the offline scans sync while a screen shows or edits an offline scan, so the scan is
 * not synchronised (and removed) under the user. Each start() is matched by one release().
 */
@Singleton
class OfflineScansSynchronizationGuard @Inject constructor() {
    private val holders = AtomicInteger(0)

    val isAllowed: Boolean
        get() = holders.get() == 0

    fun start() {
        holders.incrementAndGet()
    }

    fun release() {
        holders.updateAndGet { if (it > 0) it - 1 else 0 }
    }
}
