/*
 * A suggested row: the general widgets plus the arrow button and top bar that the holder tints.
 */
package app.events.list

import android.view.View
import android.widget.Button

data class SuggestedEventItemViews(
    val eventItemViews: GeneralEventItemViews,
    val arrowButton: Button,
    val topBarView: View,
    override val root: View
) : EventItemViews()
