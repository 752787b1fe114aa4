package com.dravono.apps.feature.scan.dialog

/**
 * One-off events of the scan error screen.
 */
sealed class ScanErrorEvents {
    data class OpenUrl(val url: String) : ScanErrorEvents()
}
