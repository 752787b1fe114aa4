package com.dravono.apps.android.compose.components

import rating.RatingEvent

/**
 * Sealed, so a `when` over these events can be exhaustive without an else branch.
 */
sealed class ComponentEvent {
    object First : ComponentEvent()
    object Second : ComponentEvent()
    object Third : ComponentEvent()
    object Fourth : ComponentEvent()
    object Fifth : ComponentEvent()
    object Sixth : ComponentEvent()
    object Seventh : ComponentEvent()
    object Eighth : ComponentEvent()
    object Ninth : ComponentEvent()
    object Tenth : ComponentEvent()
    object Eleventh : ComponentEvent()
    object Twelfth : ComponentEvent()
    object Thirteenth : ComponentEvent()
    object Fourteenth : ComponentEvent()
    object Fifteenth : ComponentEvent()
    object Sixteenth : ComponentEvent()
    /**
     * The only event carrying data. It passes a rating event on.
     */
    data class RateTheApp(val ratingViewEvent: RatingEvent) : ComponentEvent()
    object Eighteenth : ComponentEvent()
    object Nineteenth : ComponentEvent()
}
