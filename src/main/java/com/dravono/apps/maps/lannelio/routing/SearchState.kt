/*
 * Models a search outcome: empty, nothing found, or found, which is either the user's location or
 * a list of locations.
 */
package com.dravono.apps.maps.lannelio.routing

import kotlinx.collections.immutable.ImmutableList

sealed class SearchState {
    data object Empty : SearchState()
    data object NothingFound : SearchState()

    sealed class Found : SearchState() {
        data object UserLocationResult : Found()
        data class Results(val results: ImmutableList<SearchLocation>) : Found()
    }
}
