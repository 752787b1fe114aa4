/*
 * Shows a person's past meetings as a titled list inside a list row. The holder inflates
 * PeopleResources, and its init wires the inner RecyclerView once to a single BookedMeetingAdapter
 * that gets the callbacks. After that, each bind changes only the title, the adapter's items and
 * its coloring, so a recycled holder keeps the same adapter.
 */
package app.people.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.recycler.SpacingItemDecoration
import app.theme.AppColoring
import binding.PeopleResources
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingAdapter
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.people.person.PastMeetingsSection

class PersonMeetingsViewHolder(
    binding: PeopleResources,
    private val callbacks: MeetingCallbacks
) : BaseViewHolder<PastMeetingsSection>(binding.root) {

    private val recyclerView = binding.recyclerView
    private val titleText = binding.titleText
    private val adapter = BookedMeetingAdapter(callbacks)

    init {
        with(recyclerView) {
            adapter = this@PersonMeetingsViewHolder.adapter
            layoutManager = LinearLayoutManager(this@PersonMeetingsViewHolder.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addItemDecoration(
                SpacingItemDecoration(
                    context = this@PersonMeetingsViewHolder.context,
                    leftInDp = 2F,
                    rightInDp = 2F
                )
            )
        }
    }

    override fun bind(item: PastMeetingsSection, coloring: AppColoring) {
        super.bind(item, coloring)
        titleText.setText(titleResFor(item.meetings.size))
        adapter.setItems(item.meetings)
        adapter.coloring = coloring
    }

    /**
     * Picks the title from the count: 0 or 1 gives the singular string and 2 or more the plural,
     * so an empty list still reads singular.
     */
    private fun titleResFor(meetingsSize: Int): Int {
        return if (meetingsSize <= 1) {
            StringIds.meetingsTitleSingular
        } else StringIds.meetingsTitlePlural
    }

    companion object Factory {

        fun create(
            parent: ViewGroup,
            callbacks: MeetingCallbacks
        ) = PersonMeetingsViewHolder(
            binding = PeopleResources.inflate(parent.layoutInflater, parent, false),
            callbacks = callbacks
        )
    }

    /**
     * Lets one object serve as the adapter's meeting callbacks and be passed in through the
     * holder's factory.
     */
    interface MeetingCallbacks : BookedMeetingAdapter.MeetingAdapterCallbacks
}
