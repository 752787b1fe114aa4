/*
 * Shows a group of events as a titled section with its own vertical list and an optional see-more
 * button. Each holder builds one nested EventListAdapter, and bind swaps in the group's events and
 * coloring. Taps on single events reach the callbacks through that adapter, while see-more reports
 * the group's type.
 */
package app.events.list

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.community.EventGroup
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.inflater
import databinding.EventGroupBinding

class EventGroupViewHolder private constructor(
    private val binding: EventGroupBinding,
    private val callbacks: GroupTypeCallback
) : BaseViewHolder<EventGroup>(binding.root) {

    /**
     * This compiles because a GroupTypeCallback is accepted where EventItemCallbacks is expected,
     * so one object serves both kinds of click.
     */
    private val adapter = EventListAdapter(callbacks)

    val recyclerView: RecyclerView = binding.recyclerView

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun bind(item: EventGroup, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.seeMoreButton.isVisible = item.hasMore
        binding.titleText.text = context.getString(item.type.getTitle(false))
        // Set again on each bind so the lambda captures the group shown now, not one from an
        // earlier bind.
        binding.seeMoreButton.setOnClickListener { onSeeMoreClicked(item, it) }
        adapter.setItems(item.events)
        adapter.coloring = coloring
    }

    private fun onSeeMoreClicked(item: EventGroup, view: View) {
        callbacks.onGroupTypeClicked(item.type)
    }

    companion object Factory {
        fun create(parent: ViewGroup, callbacks: GroupTypeCallback): EventGroupViewHolder {
            val binding = EventGroupBinding.inflate(parent.inflater, parent, false)
            return EventGroupViewHolder(binding, callbacks)
        }
    }
}
