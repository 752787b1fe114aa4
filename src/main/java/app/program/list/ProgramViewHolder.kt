/*
 * Binds one Program into a card: its title, a start, end and duration line, an optional banner
 * with a play button, and a bookmark toggle. Formatters and labels are resolved once per holder in
 * the constructor and reused on every bind. Clicks on the card and events from the toggle go to
 * ProgramViewHolderCallbacks along with the bound item. Listeners are replaced on each bind, so a
 * recycled holder reports its current program.
 */
package app.program.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.imageloading.loadUrl
import app.presentation.DrawableIds
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarked
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ItemProgramBinding
import java.time.Duration
import sparkbutton.SparkButtonListener
import ui.date.format.DateTimePatternResolver

open class ProgramViewHolder(
    private val binding: ItemProgramBinding,
    private val callbacks: ProgramViewHolderCallbacks,
    private val displayBanner: Boolean,
) : BaseViewHolder<Program>(binding.root) {

    /**
     * Created per holder rather than per bind, since the patterns and context stay the same for
     * the holder's lifetime.
     */
    private val startTimeFormatter = DateTimePatternResolver.createFormatter(context, "EEEE MMMM d, yyyy T")
    private val endTimeFormatter = DateTimePatternResolver.createFormatter(context, "T")

    private val atLabel: String = context.getString(StringIds.AT_LABEL)
    private val timeLabel: String = context.getString(StringIds.TIME_LABEL)

    @SuppressLint("SetTextI18n")
    override fun bind(item: Program, coloring: AppColoring) {
        super.bind(item, coloring)
        val session = item
        binding.background.setBackgroundColor(coloring.secondaryColor)
        binding.title.setText(session.title)
        binding.title.setTextColor(coloring.textColor)
        // Minutes are truncated, e.g. 10:00 to 10:45:59 gives 45, which is passed as text into the
        // DURATION_MINUTES string.
        val duration = Duration.between(item.beginsAt, item.endsAt)
        binding.time.text =
            "${startTimeFormatter.format(item.beginsAt).replaceFirstChar(Char::titlecaseChar)} $atLabel ${
                endTimeFormatter.format(item.endsAt)
            } $timeLabel ${context.getString(StringIds.DURATION_MINUTES, duration.toMinutes().toString())}"

        // Skipped when there is no banner, so no image load starts for cards that hide it.
        if (displayBanner) {
            binding.bannerImage.loadUrl(session.bannerUrl, DrawableIds.PLACEHOLDER)
        }

        binding.playButton.visibility = if (displayBanner) View.VISIBLE else View.GONE
        binding.bannerImage.visibility = if (displayBanner) View.VISIBLE else View.GONE

        bindBookmark(session, coloring)

        itemView.setOnClickListener {
            callbacks.onProgramItemClicked(item)
        }

        // onProgramClicked fires at the end of every toggle event, and also at its start when
        // isActive is false.
        binding.attendButton.setEventListener(object : SparkButtonListener {
            override fun onEventStart(button: ImageView?, isActive: Boolean) {
                if (!isActive) {
                    callbacks.onProgramClicked(item)
                }
            }

            override fun onEventCancel(button: ImageView?, isActive: Boolean) {}

            override fun onEventEnd(button: ImageView?, isActive: Boolean) {
                callbacks.onProgramClicked(item)
            }
        })
    }

    private fun bindBookmark(session: Program, coloring: AppColoring) {
        when (val bookmarkState = session.sessionContext.bookmark) {
            is Bookmark.BookmarkState -> {
                bindBookmarkButton(
                    session,
                    bookmarkState.isBookmarked,
                    coloring
                )
            }
            // Unavailable hides the button outright; the availability rules apply only to
            // BookmarkState.
            Bookmark.Unavailable -> {
                binding.attendButton.visibility = View.GONE
            }
        }
    }

    private fun bindBookmarkButton(item: Program, isBookmarked: Boolean, coloring: AppColoring) {
        binding.attendButton.apply {
            // Both the normal and active colors use the secondary color, the same color as the
            // card background.
            setColors(coloring.secondaryColor, coloring.secondaryColor)
            setActiveImageTint(coloring.secondaryColor)

            // canBookmark only enables or disables the toggle; whether it is shown is decided
            // separately below.
            isEnabled = item.canBookmark
            isChecked = isBookmarked

            // A session that is still available and already bookmarked stays visible even when it
            // is no longer bookmarkable, while a session that is no longer available is hidden
            // whatever its bookmark state.
            visibility =
                if (item.isSessionStillAvailable && (item.isBookmarkable || isBookmarked))
                    View.VISIBLE
                else
                    View.GONE
        }
    }

    interface ProgramViewHolderCallbacks {
        fun onProgramClicked(program: Program)
        fun onProgramItemClicked(program: Program)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            callbacks: ProgramViewHolderCallbacks,
            displayBanner: Boolean,
        ): ProgramViewHolder {
            val binding = ItemProgramBinding.inflate(parent.layoutInflater, parent, false)
            return ProgramViewHolder(
                binding,
                callbacks,
                displayBanner,
            )
        }
    }
}
