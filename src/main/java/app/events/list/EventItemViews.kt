/*
 * Sealed set of view references for one event row, where root becomes the holder's item view.
 */
package app.events.list

import android.view.View

sealed class EventItemViews {
    abstract val root: View
}
