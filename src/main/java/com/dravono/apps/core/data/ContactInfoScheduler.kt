/*
 * Enqueues a one-time ContactInfoWorker run through WorkManager that waits until the device has a
 * network connection.
 */
package com.dravono.apps.core.data

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dravono.apps.core.data.worker.ContactInfoWorker

class ContactInfoScheduler(
        private val workManager: WorkManager
) {

    fun scheduleContactInfoSync() {
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val workRequest = OneTimeWorkRequestBuilder<ContactInfoWorker>()
                .setConstraints(constraints)
                .build()

        // Plain enqueue is used rather than unique work, so each call adds another request even if
        // one is already pending.
        workManager.enqueue(workRequest)
    }
}
