package com.dravono.apps.feature.scan.card.edit

/**
 * What the server read on a card's photo; any field may be missing.
 */
data class OcrPersonData(
    val firstName: String?,
    val lastName: String?,
    val emailAddress: String?,
    val city: String?,
    val address: String?,
    val state: String?,
    val country: String?,
    val company: String?,
)
