/*
 * Holds the id, names and optional image of a chosen participant.
 */
package com.dravono.apps.feature.briledor.meet.invitation

data class SelectedPerson(
    val id: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String?
)
