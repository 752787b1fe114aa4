package com.dravono.apps.feature.scan.qrcode

/**
 * One-off events of the QR scan: a message, or a navigation that ends the current scan.
 */
sealed class QrCodeScanEvent {
    data class ShowError(val message: String) : QrCodeScanEvent()

    sealed class Navigation : QrCodeScanEvent() {
        data class ExternalLink(val url: String) : Navigation()
        data class Qualify(val eventId: String, val content: String) : Navigation()
        data class ShowResult(val profile: ScanProfile) : Navigation()
        data class ScanError(val error: ScanError2) : Navigation()
        data class OfflineSaved(val prisaRioId: Long) : Navigation()
    }
}

/**
 * Why a scanned code was not resolved: refused (with the organiser's redirect URL), not found in
 * the event, or not recognised at all.
 */
sealed class ScanError2 {
    abstract val content: String

    data class Failure(val redirectUrl: String?, override val content: String) : ScanError2()
    data class NotFound(val eventId: String?, override val content: String) : ScanError2()
    data class Unrecognized(val redirectUrl: String?, override val content: String) : ScanError2()
}
