/*
 * Describes where a meeting takes place, either virtual or physical, with both kinds exposing
 * display text.
 */
package com.dravono.apps.feature.meetings

import androidx.compose.runtime.Immutable

@Immutable
sealed class MeetingLocation {
    abstract val text: String

    data class VirtualLocation(override val text: String) : MeetingLocation()
    /**
     * Only physical locations carry withRedirection.
     */
    data class PhysicalLocation(
        override val text: String,
        val withRedirection: Boolean
    ) : MeetingLocation()
}
