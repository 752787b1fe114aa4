/*
 * Maps each list item to one of two view types, a person row or a shimmer placeholder. Binding
 * sets each person row's divider from its neighbour, and a tap is turned into the people-only list
 * and an index into it.
 */
package com.dravono.apps.feature.briledor.people

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bravano.databinding.ShimmerBinding
import app.people.Person2
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.adapter.person.PersonRowViewHolder
import com.dravono.apps.core.ui.utils.layoutInflater

/**
 * The my-connections list: person rows and loading placeholders. A tap reports the people of the
 * list and the index of the one tapped.
 */
class PeopleListAdapter(
    private val onPersonClicked: (List<Person2>, Int) -> Unit,
) : BaseListAdapter<PeopleListItem, RecyclerView.ViewHolder>() {

    private companion object {
        const val VIEW_TYPE_PERSON = 0
        const val VIEW_TYPE_LOADING = 1
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PeopleListItem.Person -> VIEW_TYPE_PERSON
        PeopleListItem.Loading -> VIEW_TYPE_LOADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_PERSON -> PersonRowViewHolder<Person2>(parent, ::onSinglePersonClicked)
        else -> {
            val binding = ShimmerBinding.inflate(parent.layoutInflater, parent, false)
            ShimmerViewHolder(binding.root, binding.shimmer, null)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is PeopleListItem.Person -> {
                @Suppress("UNCHECKED_CAST")
                val row = holder as PersonRowViewHolder<Person2>
                row.bind(item.person, coloring)
                // A divider only between two people.
                val hasNext = position + 1 < itemCount && items[position + 1] is PeopleListItem.Person
                row.binding.divider.root.visibility = if (hasNext) View.VISIBLE else View.GONE
            }
            PeopleListItem.Loading -> (holder as ShimmerViewHolder).showShimmer()
        }
    }

    /**
     * The index counts people only, skipping placeholders: in [A, B, Loading] tapping B gives 1.
     * indexOf finds the first equal entry and gives -1 if the person is no longer in items.
     */
    private fun onSinglePersonClicked(person: Person2) {
        val people = items.filterIsInstance<PeopleListItem.Person>().map { it.person }
        onPersonClicked(people, people.indexOf(person))
    }
}
