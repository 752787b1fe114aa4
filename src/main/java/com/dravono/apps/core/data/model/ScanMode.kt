package com.dravono.apps.core.data.model

/**
 * What the scan screen opens on: a badge's QR code or a business card.
 */
enum class ScanMode {
    QR_CODE,
    BUSINESS_CARD,
}
