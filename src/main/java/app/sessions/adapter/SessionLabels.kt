/*
 * Maps a session's bookmark state and kind to the button's text and icon resources, and a seat
 * count to a label and a colour. labelFor branches on bookmarked and then on BookmarkType,
 * returning a RatingState holding a string and a drawable. The two seat helpers use the same
 * threshold, so the label and its colour always agree.
 */
package app.sessions.adapter

import android.content.Context
import app.people.RatingState
import app.sessions.R
import sessionbuttons.BookmarkType

internal object SessionLabels {

    fun labelFor(labelType: BookmarkType, bookmarked: Boolean): RatingState {
        return if (bookmarked) bookmarkedLabel(labelType) else unbookmarkedLabel(labelType)
    }

    private fun unbookmarkedLabel(labelType: BookmarkType): RatingState {
        return when (labelType) {
            BookmarkType.Bookmark -> RatingState(R.string.session_details_button_add_bookmark, R.drawable.ic_add_bookmark)
            BookmarkType.Reserve -> RatingState(R.string.session_details_button_reserve, R.drawable.ic_reserve)
            BookmarkType.AddToSchedule -> RatingState(R.string.session_details_button_add_card, R.drawable.ic_reserve)
        }
    }

    private fun bookmarkedLabel(labelType: BookmarkType): RatingState {
        return when (labelType) {
            BookmarkType.Bookmark -> RatingState(R.string.session_details_button_remove_bookmark, R.drawable.ic_bookmark)
            BookmarkType.Reserve -> RatingState(R.string.session_details_button_unregister, R.drawable.ic_reserve_filled)
            BookmarkType.AddToSchedule -> RatingState(R.string.session_details_button_remove_card, R.drawable.ic_reserve_filled)
        }
    }

    /**
     * Only a positive count uses the plural; for 3, the seats_left quantity string gets 3 as both
     * quantity and format argument, while 0 or a negative count shows the sold-out text.
     */
    fun seatsText(context: Context, seatsLeft: Int) = if (seatsLeft > 0) {
        context.resources.getQuantityString(R.plurals.seats_left, seatsLeft, seatsLeft)
    } else {
        context.getString(R.string.label_sold_out)
    }

    fun availabilityColor(seatsLeft: Int) = if (seatsLeft > 0) {
        R.color.ui_granite_light
    } else {
        R.color.ui_blush
    }
}
