package com.dravono.apps.maps.lannelio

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

        /**  Only [highlightedExhibitorIds] is made special  */
        data class Selected(
            val highlightedExhibitorIds: p20.d_2<String>,
        ) : Visible()
    }
}
