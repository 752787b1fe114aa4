package com.dravono.apps.maps.lannelio.search

/**
 * action is the last pick, handed once to the map through [ConsumableEvent].
 */
data class SearchUiState(
    val query: String,
    val searchState: SearchState,
    val action: ConsumableEvent<SearchAction>?,
)
