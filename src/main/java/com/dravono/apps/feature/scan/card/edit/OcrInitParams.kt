/*
 * Start-up values that the view model receives through its assisted factory.
 */
package com.dravono.apps.feature.scan.card.edit

data class OcrInitParams(val communityId: String, val eventId: String?, val cardUri: String)
