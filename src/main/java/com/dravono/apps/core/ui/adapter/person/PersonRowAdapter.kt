/*
 * Adapts a mixed list of person and header rows for a sticky-header list. Each row's class picks
 * its view type, which picks the holder created and how it is bound. Person taps come back through
 * onSinglePersonClicked, which rebuilds the list of people without headers and reports the tapped
 * person's place in it.
 */
package com.dravono.apps.core.ui.adapter.person

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.people.PresenceUser
import app.typography.TextSize
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder

class PersonRowAdapter<T : PresenceUser>(
    private val callbacks: PersonRowCallbacks<T>
) : BaseStickyAdapter<PeopleListItem<T>, RecyclerView.ViewHolder>(
) {

    private companion object {
        const val VIEW_TYPE_ITEM = 0
        /**
         * Distinct from VIEW_TYPE_ITEM; onCreateViewHolder switches on exactly these two values
         * and throws for any other.
         */
        const val VIEW_TYPE_HEADER = Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PeopleListItem.PersonRow<*> -> VIEW_TYPE_ITEM
            is PeopleListItem.HeaderRow -> VIEW_TYPE_HEADER
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is PeopleListItem.HeaderRow -> {
                val headerHolder = holder as HeaderViewHolder
                headerHolder.bind(item, coloring)
            }
            is PeopleListItem.PersonRow<*> -> {
                // Person rows always report VIEW_TYPE_ITEM, so onCreateViewHolder built a
                // PersonRowViewHolder for this position.
                val row = holder as PersonRowViewHolder<T>
                @Suppress("UNCHECKED_CAST")
                row.bind(item.person as T, coloring)
                // The divider is shown only when another person of the same section follows
                val hasNext = position + 1 < itemCount && items[position + 1] !is PeopleListItem.HeaderRow
                row.binding.divider.root.visibility = if (hasNext) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            VIEW_TYPE_ITEM -> PersonRowViewHolder<T>(parent, ::onSinglePersonClicked)
            VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent, TextSize.REGULAR)
            else -> throw IllegalArgumentException("Not supported view type: $type")
        }
    }

    private fun onSinglePersonClicked(person: T) {
        val people = items.filterIsInstance<PeopleListItem.PersonRow<*>>().map {
            @Suppress("UNCHECKED_CAST")
            it.person as T
        }
        // The index is within the header-free list, e.g. rows [Header, A, Header, B] with B tapped
        // give people [A, B] and index 1; it is -1 when no element equals person.
        val index = people.indexOf(person)
        callbacks.onPersonSelected(person, people, index)
    }

    interface PersonRowCallbacks<T> {
        fun onPersonSelected(
            person: T,
            people: List<T>,
            index: Int
        )
    }
}
