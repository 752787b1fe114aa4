/*
 * Groups handlers for selected event or exhibitor ids and back.
 */
package com.dravono.apps.feature.people.person

internal data class QualificationPromptCallbacks(
    val onEventSelected: (String) -> Unit,
    val onExhibitorSelected: (String) -> Unit,
    val onBackPressed: () -> Unit
)
