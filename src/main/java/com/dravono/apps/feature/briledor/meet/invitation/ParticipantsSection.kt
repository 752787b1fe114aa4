package com.dravono.apps.feature.briledor.meet.invitation

import kotlinx.collections.immutable.ImmutableList as c_2

/**
 * NoResults is a separate case from Participants holding an empty list.
 */
sealed class ParticipantsSection {
    data class Participants(
        val items: c_2<SuggestionItem>,
    ) : ParticipantsSection()

    data object NoResults : ParticipantsSection()
}
