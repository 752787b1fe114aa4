/*
 * Meeting list row that pairs description text with its button state.
 */
package com.dravono.apps.feature.meetings

internal data class MeetingDescriptionRow(
    val description: String,
    val buttonState: DescriptionButtonState,
) : MeetingItem()
