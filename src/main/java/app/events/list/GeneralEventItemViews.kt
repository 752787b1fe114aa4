/*
 * Widgets of a plain event row, which the adapter collects from three different bindings so that
 * one holder binds them all.
 */
package app.events.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

data class GeneralEventItemViews(
    val bannerImage: ImageView,
    val titleText: TextView,
    val dateText: TextView,
    val virtualBadgeText: TextView,
    override val root: View
) : EventItemViews()
