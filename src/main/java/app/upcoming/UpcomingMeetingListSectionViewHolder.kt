/*
 * Turns a meeting list section into a list row that hosts Compose content. create inflates the row
 * layout, and each bind passes the section, listener and coloring to UpcomingMeetingsView inside
 * contentInAppTheme.
 */
package app.upcoming

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.theme.AppColoring
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSection
import com.dravono.apps.core.ui.utils.layoutInflater
import components.contentInAppTheme
import databinding.MediaFieldBinding
import app.recycler.BaseViewHolder

/**
 * The constructor is private, so instances come only from create, which inflates the binding
 * first.
 */
class UpcomingMeetingListSectionViewHolder private constructor(
    private val binding: MediaFieldBinding,
    private val listener: UpcomingMeetingListener,
) : BaseViewHolder<MeetingListSection>(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(item: MeetingListSection, coloring: AppColoring) {
        super.bind(item, coloring)
        // setContent replaces whatever an earlier bind composed, so a reused holder shows only the
        // latest item.
        binding.composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                UpcomingMeetingsView(
                    item = item,
                    listener = listener,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: UpcomingMeetingListener,
        ): UpcomingMeetingListSectionViewHolder {
            // attachToRoot is false because the list attaches the row itself; parent is passed
            // only for its layout params.
            val binding = MediaFieldBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
            return UpcomingMeetingListSectionViewHolder(binding, listener)
        }
    }
}
