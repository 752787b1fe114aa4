/*
 * Pairs an identified scan result with the event id string to use alongside it.
 */
package com.dravono.apps.feature.scan.qrcode

import app.scancode.ScanResultModel

data class ResultWithEventId(
    val scanCodeSuccessData: ScanResultModel.Identified,
    val eventId: String,
)
