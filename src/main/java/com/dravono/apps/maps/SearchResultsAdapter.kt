/*
 * Shows one row per search result, with a title and an optional subtitle. A tap on a row reports
 * that result's id to onClick. setItems replaces the list that getItemCount and onBindViewHolder
 * both read.
 */
package com.dravono.apps.maps

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.maps.databinding.ItemLocationBinding

/** The venue map's search results: a location's name and aliases; a tap hands its id on. */
class SearchResultsAdapter(
    private val context: Context,
    private val onClick: (String) -> Unit,
) : RecyclerView.Adapter<SearchResultsAdapter.ViewHolder>() {
    /**
     * Holds the reference passed to setItems; it starts empty, so the list shows no rows until
     * then.
     */
    private var items: List<SearchResult> = emptyList()

    fun setItems(results: List<SearchResult>) {
        items = results
    }

    override fun getItemCount() = items.size

    /**
     * Inflates with the adapter's own context and attachToParent false, because RecyclerView
     * attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemLocationBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.title.text = item.title
        holder.binding.subtitle.text = item.description
        // Only a null description hides the subtitle; an empty string leaves it visible.
        holder.binding.subtitle.isVisible = item.description != null
        // The listener captures this position's item, so a recycled view gets a new listener on
        // every bind.
        holder.binding.root.setOnClickListener { onClick(item.id) }
    }

    class ViewHolder(val binding: ItemLocationBinding) : RecyclerView.ViewHolder(binding.root)
}
