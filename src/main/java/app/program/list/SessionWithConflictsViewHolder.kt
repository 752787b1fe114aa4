package app.program.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.presentation.ColorIds
import app.theme.AppColoring
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarked
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ItemSessionWithConflictsBinding
import sparkbutton.SparkButtonListener
import ui.date.format.DateFormatStyle

class SessionWithConflictsViewHolder private constructor(
    private val views: SessionWithConflictsViewHolderViews,
    private val callbacks: Callbacks,
    dateFormat: DateFormatStyle,
    displayBanner: Boolean
) :
    ProgramViewHolder2(views.sessionViewHolderViews, callbacks, dateFormat, displayBanner) {

    // The line above the row; the schedule hides it under a day header.
    val separator: View
        get() = topSeparator

    fun bind(item: SessionDetails, coloring: AppColoring) {
        super.bind(item.program, coloring)

        // Both buttons get the same listener, built on each bind so it reports the item of the
        // latest bind.
        listOf(
            views.sessionViewHolderViews.bookmarkButton,
            views.sessionViewHolderViews.attendButton
        ).forEach {
            it.setEventListener(object : SparkButtonListener {
                override fun onEventStart(button: ImageView?, isActive: Boolean) {
                    // Starting from inactive reports at once; onEventEnd below reports again
                    // whatever the state.
                    if (!isActive) {
                        callbacks.onConflictStatusChanged(item)
                    }
                }

                override fun onEventCancel(button: ImageView?, isActive: Boolean) {
                }

                override fun onEventEnd(button: ImageView?, isActive: Boolean) {
                    callbacks.onConflictStatusChanged(item)
                }

            })
        }

        // Runs after super.bind so this tint is the last colour set on the title and icon.
        bindAction(views, item)
    }


    // The time conflict action is only offered for available, bookmarkable (or bookmarked) sessions that are not on demand.
    private fun shouldShowAction(item: SessionDetails): Boolean {
        return item.hasConflict &&
            (item.program.isBookmarkable || hasBookmark(item.program.sessionContext.bookmark)) &&
            item.program.isSessionStillAvailable &&
            item.program.format != ProgramFormat.ON_DEMAND
    }

    private fun bindAction(
        views: SessionWithConflictsViewHolderViews,
        item: SessionDetails
    ) {
        if (shouldShowAction(item)) {
            views.timeConflictButton.setVisibility(View.VISIBLE)
            applyTint(views, ColorIds.accent)
            // The else branch sets no listener; the button is GONE there and cannot be clicked.
            this.views.timeConflictButton.setOnClickListener {
                callbacks.onTimeConflictClicked(item.program)
            }
        } else {
            views.timeConflictButton.setVisibility(View.GONE)
            applyTint(views, ColorIds.disabled)
        }
    }

    /**
     * As an expression this when must cover every Bookmark case, so a new subtype fails
     * compilation here until handled.
     */
    private fun hasBookmark(bookmarkState: Bookmark): Boolean {
        return when (bookmarkState) {
            is Bookmark.BookmarkState -> bookmarkState.isBookmarked
            Bookmark.Unavailable -> false
        }
    }

    private fun applyTint(views: SessionWithConflictsViewHolderViews, colorRes: Int) {
        // colorRes is a colour resource id, resolved against the title's context.
        val color = ContextCompat.getColor(views.sessionViewHolderViews.titleText.context, colorRes)
        views.sessionViewHolderViews.apply {
            titleText.setTextColor(color)
            timeIcon.setColorFilter(color)
        }
    }

    interface Callbacks : ProgramViewHolder2.Callback {
        /**
         * Default no-op, so implementers only need the two conflict callbacks.
         */
        override fun onProgramClicked(program: Program) {
        }

        fun onTimeConflictClicked(session: Program)

        fun onConflictStatusChanged(sessionWithConflictStatus: SessionDetails)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            callbacks: Callbacks,
            dateFormat: DateFormatStyle = DateFormatStyle.TIME_ONLY,
            displayBanner: Boolean = false
        ): SessionWithConflictsViewHolder {
            val binding = ItemSessionWithConflictsBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
            // Base session views and the conflict button come from one inflated binding.
            // The row's root is the whole inflated layout: the included session row sits in it.
            val sessionViews = bindViews(binding.sessionItem, binding.root)
            val views = SessionWithConflictsViewHolderViews(sessionViews, binding.timeConflictButton)
            return SessionWithConflictsViewHolder(
                views,
                callbacks,
                dateFormat,
                displayBanner
            )
        }
    }
}
