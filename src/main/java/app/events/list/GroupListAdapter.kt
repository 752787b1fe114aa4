/*
 * Feeds ExportItemModel items into image card holders with a single view type; every card gets the
 * same click callback and the adapter's current coloring.
 */
package app.events.list

import android.view.ViewGroup
import app.recycler.BaseListAdapter
import app.tweets.state.ExportItemModel
import eventcards.ImageCardViewHolder

internal class GroupListAdapter(private val callback: ViewClickCallback) :
    BaseListAdapter<ExportItemModel, ImageCardViewHolder>() {

    override fun onBindViewHolder(holder: ImageCardViewHolder, position: Int) {
        holder.bind(items[position], coloring)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageCardViewHolder {
        return ImageCardViewHolder.create(parent, callback)
    }
}
