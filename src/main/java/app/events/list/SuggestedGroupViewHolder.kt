/*
 * Renders an EventGroup as a titled, horizontally snapping carousel of its events, with an
 * optional see-more button. init wires a nested EventListAdapter, a LinearSnapHelper and a
 * centering layout manager once per holder. bind then sets the title's text, color and visibility
 * from the group type, shows see-more only when hasMore is set, and hands the events to the
 * adapter. Tapping see-more reports the group's type through the callbacks, which the inner
 * adapter also receives.
 */
package app.events.list

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.community.EventGroup
import app.community.databinding.SuggestedGroupBinding
import app.recycler.BaseViewHolder
import app.navigation2.ColorResources
import app.theme.AppColoring
import com.dravono.apps.core.ui.base.recycler.CenterItemLayoutManager
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.community.model.EventGroupType

class SuggestedGroupViewHolder private constructor(
    private val binding: SuggestedGroupBinding,
    private val callbacks: GroupTypeCallback
) : BaseViewHolder<EventGroup>(binding.root) {

    private val adapter: EventListAdapter = EventListAdapter(callbacks)
    val recyclerView: RecyclerView = binding.recyclerView

    /**
     * The clicked view is ignored; only the group's type is reported.
     */
    private fun onSeeMoreClicked(item: EventGroup, view: View) {
        callbacks.onGroupTypeClicked(item.type)
    }

    init {
        recyclerView.adapter = adapter
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.layoutManager = CenterItemLayoutManager.create(context, 0.9125f)
    }

    override fun bind(item: EventGroup, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.seeMoreButton.setVisibility(if (item.hasMore) ViewGroup.VISIBLE else ViewGroup.GONE)
        binding.groupTitle.setText(context.getString(item.type.getTitle(false)))
        // The title is hidden only for UPCOMING groups, but its text and color are still set.
        binding.groupTitle.setVisibility(
            if (item.type != EventGroupType.UPCOMING) View.VISIBLE else View.GONE
        )
        // SUGGESTED groups use their own title color resource; all others share one.
        val colorResource =
            if (item.type == EventGroupType.SUGGESTED) ColorResources.suggested_group_title else ColorResources.group_title
        binding.groupTitle.setTextColor(ContextCompat.getColor(context, colorResource))
        // The listener is replaced on every bind, so it captures the current item rather than one
        // from an earlier use of this recycled holder.
        binding.seeMoreButton.setOnClickListener { onSeeMoreClicked(item, it) }
        adapter.setItems(item.events)
        adapter.coloring = coloring
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: GroupTypeCallback): SuggestedGroupViewHolder {
            return SuggestedGroupViewHolder(
                SuggestedGroupBinding.inflate(parent.layoutInflater, parent, false),
                callbacks
            )
        }
    }
}
