/*
 * Adapts a list of ExportItemModel to IconItemViewHolder rows of a single view type, handing every
 * row the same callbacks.
 */
package app.sessions.adapter

import android.view.ViewGroup
import app.recycler.BaseListAdapter
import app.tweets.state.ExportItemModel

class ItemAdapter(
    private val callbacks: ListCallbacks,
) : BaseListAdapter<ExportItemModel, IconItemViewHolder>() {

    /**
     * Callbacks
     */
    interface ListCallbacks : IconItemViewHolder.ItemCallbacks

    /*
     * BaseListAdapter
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconItemViewHolder {
        return IconItemViewHolder.create(parent, callbacks)
    }

    override fun onBindViewHolder(holder: IconItemViewHolder, position: Int) {
        // Items and coloring are read from the base adapter at bind time.
        holder.bind(items[position], coloring)
    }
}
