package com.dravono.apps.feature.community.home

/**
 * Where the home tab goes: the selected event, the selected community, or the community list.
 */
sealed class HomeEvent {
    data class CommunitySelected(val communityId: String) : HomeEvent()

    data class EventSelected(val eventId: String) : HomeEvent()

    data object NoSelection : HomeEvent()
}
