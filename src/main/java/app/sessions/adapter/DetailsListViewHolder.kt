/*
 * Shows an EventViewsSection as a vertical list of icon items inside a nested RecyclerView. The
 * holder owns one ItemAdapter for its whole life and, on each bind, only swaps that adapter's
 * items and coloring. Item clicks go from the adapter straight to the callbacks given at creation.
 */
package app.sessions.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.sessions.R
import com.dravono.apps.feature.sessions.databinding.DetailsListBinding
import com.dravono.apps.feature.sessions.details.EventViewsSection

class DetailsListViewHolder(
    binding: DetailsListBinding,
    callbacks: SectionCallbacks,
) : BaseViewHolder<EventViewsSection>(binding.root) {

    /*
     * Companion
     */
    companion object {

        fun create(parent: ViewGroup, callbacks: SectionCallbacks): DetailsListViewHolder {
            val binding = DetailsListBinding.bind(parent.inflate(R.layout.details_list))
            return DetailsListViewHolder(binding, callbacks)
        }
    }

    /*
     * Callbacks
     */
    interface SectionCallbacks : ItemAdapter.ListCallbacks

    /*
     * Constructor
     */
    private val adapter = ItemAdapter(callbacks)
    private val recyclerView = binding.recyclerView

    init {
        recyclerView.run {
            // Qualified because inside run a plain adapter would name the RecyclerView's own
            // property and assign it to itself.
            adapter = this@DetailsListViewHolder.adapter
            // Set once at construction, so rebinding never rebuilds the layout manager.
            layoutManager = LinearLayoutManager(contextOf())
        }
    }

    /*
     * Lifecycle
     */
    override fun bind(item: EventViewsSection, coloring: AppColoring) {
        super.bind(item, coloring)

        adapter.setItems(item.wrapped)
        adapter.coloring = coloring
    }
}
