package com.dravono.apps.maps.lannelio

import kotlinx.collections.immutable.ImmutableSet

/**
 * Whether places on the map are highlighted, and which ones.
 */
sealed class HighlightState {
    /** No place is highlighted */
    data object Hidden : HighlightState()

    /** A base class for states where places are highlighted */
    sealed class Visible : HighlightState() {
        /** No particular place is selected */
        data object NotSelected : Visible()

        /**  Only [visibleState], the highlighted exhibitor ids, is made special  */
        data class Selected(
            val visibleState: ImmutableSet<String>,
        ) : Visible()
    }
}
