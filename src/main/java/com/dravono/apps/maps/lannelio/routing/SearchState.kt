package com.dravono.apps.maps.lannelio.routing

import p20.c_2

sealed class SearchState {
    data object Empty : SearchState()
    data object NothingFound : SearchState()

    /**
     * Found covers both the user's own location and a list of results.
     */
    sealed class Found : SearchState() {
        data object UserLocation : Found()
        data class List(val results: c_2<SearchLocation>) : Found()
    }
}
