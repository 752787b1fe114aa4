package com.dravono.apps.feature.briledor.meet.invitation

/** A row of the invitation lists: a group's header, a person, a loading row or a see-more row. */
sealed class SuggestionItem

data class HeaderItem(val type: SuggestionType) : SuggestionItem()

data object LoaderItem : SuggestionItem()

data class SeeMoreItem(val type: SuggestionType, val isLoadingError: Boolean) : SuggestionItem()

data class SuggestionPerson(
    val id: String,
    val company: String?,
    val name: String,
    val imageUrl: String?,
    val availability: SlotAvailability,
) : SuggestionItem()

/** Whether a listed person can be ticked (and is), or stays in the meeting whatever is ticked. */
sealed class SlotAvailability {
    data class Available(val checked: Boolean) : SlotAvailability()
    data object Unavailable : SlotAvailability()
}

/** The name the suggestion list takes its rows under. */
typealias ParticipantRow = SuggestionItem
