/*
 * The results area is either a list of suggestion rows or an explicit no-results marker.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import kotlinx.collections.immutable.ImmutableList

sealed class ParticipantsSection {
    data class Participants(
        val items: ImmutableList<SuggestionItem>,
    ) : ParticipantsSection()

    data object NoResults : ParticipantsSection()
}
