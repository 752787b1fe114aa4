/*
 * Holds the QR code screen's UI state, which is not loading and has no profile sheet by default.
 */
package com.dravono.apps.feature.scan.qrcode

data class QrCodeViewState(
    val isLoading: Boolean = false,
    val profileSheet: ProfileSheet? = null,
)
