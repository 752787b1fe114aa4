/*
 * Models what the results area shows: nothing to list, a list of result items, or no match for a
 * non-blank query.
 */
package com.dravono.apps.maps.lannelio.search

import kotlinx.collections.immutable.ImmutableList

sealed class SearchState {
    data object Empty : SearchState()

    class ResultsState(
        val results: ImmutableList<SearchItem>,
    ) : SearchState() {
        override fun toString(): String = "Results(results=$results)"

        /**
         * Equality and hash use only the results list, so two instances built from equal lists
         * count as the same state.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResultsState) return false
            if (results != other.results) return false
            return true
        }

        override fun hashCode(): Int = results.hashCode()
    }

    data object NothingFound : SearchState()
}
