/*
 * Shows a list of ExportItemModel cards in a nested two-column grid within a single row. The inner
 * RecyclerView's adapter, grid layout, spacing decoration and 8 dp padding are set up once in
 * init. bind only replaces the adapter's items, so a recycled holder keeps reusing the same grid.
 */
package app.events.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.community.databinding.GroupGridBinding
import app.recycler.BaseViewHolder
import app.recycler.SpacingItemDecoration
import app.tweets.state.ExportItemModel
import app.theme.AppColoring
import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.layoutInflater

class GroupGridViewHolder(
    binding: GroupGridBinding,
    callback: ViewClickCallback,
) : BaseViewHolder<List<ExportItemModel>>(binding.root) {

    /**
     * 8 dp converted to pixels, applied to all four sides of the inner list.
     */
    private val padding = context.dpToPx(8f)
    private val spacingDecoration = SpacingItemDecoration(
        context,
        8f,
        8f,
        8f,
        8f
    )
    private val adapter = GroupListAdapter(callback)
    private val recyclerView: RecyclerView = binding.recyclerView

    /**
     * Runs once per holder; adding the decoration in bind instead would stack another copy on each
     * reuse.
     */
    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.addItemDecoration(spacingDecoration)
        recyclerView.setPadding(padding, padding, padding, padding)
    }

    override fun bind(item: List<ExportItemModel>, coloring: AppColoring) {
        super.bind(item, coloring)
        adapter.setItems(item)
    }

    companion object {
        fun create(parent: ViewGroup, callback: ViewClickCallback): GroupGridViewHolder {
            return GroupGridViewHolder(
                GroupGridBinding.inflate(parent.layoutInflater, parent, false),
                callback
            )
        }
    }
}
