/*
 * Builds the navigation request to the scan error screen. create maps its parameter names onto the
 * argument keys, so the white-labeled message travels as redirectUrl and the scanned code as
 * scanContent. The bundle is rebuilt on each read of arguments.
 */
package com.dravono.apps.feature.scan.base

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dravono.apps.feature.scan.R
import com.dravono.apps.feature.scan.dialog.ScanError

/**
 * Opens the scan error screen (the graph's global action); a not-available code may carry the
 * organiser's redirect URL.
 */
object ScanErrorDirections {
    private data class ActionScanError(
        val scan: ScanError,
        val redirectUrl: String?,
        val scanContent: String,
        val eventName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.actionScanError

        override val arguments: Bundle
            get() = Bundle().apply {
                // ScanError is stored as a Serializable under the key scan; the other three values
                // are strings, and two of them may be null.
                putSerializable("scan", scan)
                putString("redirectUrl", redirectUrl)
                putString("scanContent", scanContent)
                putString("eventName", eventName)
            }
    }

    fun create(
        error: ScanError,
        whiteLabeledErrorMessage: String?,
        scannedCode: String,
        eventName: String?,
    ): NavDirections = ActionScanError(error, whiteLabeledErrorMessage, scannedCode, eventName)
}
