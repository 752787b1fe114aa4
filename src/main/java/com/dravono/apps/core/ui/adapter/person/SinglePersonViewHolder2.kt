/*
 * List-item holder that renders one Person2 into an inflated single-person layout and reports taps
 * on the whole row. Build it with create, then call bind once for each item it shows.
 */
package com.dravono.apps.core.ui.adapter.person

import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.ViewUtils
import databinding.ItemSinglePersonBinding
import app.people.Person2
import app.recycler.BaseViewHolder
import app.theme.AppColoring

class SinglePersonViewHolder2(
    private val binding: ItemSinglePersonBinding,
    private val onSinglePersonClicked: (Person2) -> Unit
) : BaseViewHolder<Person2>(binding.root) {

    override fun bind(data: Person2, coloring: AppColoring) {
        super.bind(data, coloring)

        // The listener is set again on every bind, so a reused holder reports the item it
        // currently shows.
        itemView.setOnClickListener { onSinglePersonClicked(data) }

        binding.userDataView.userDataRenderer.apply {
            render(data.data.imageUrl, data.data.displayName(), data.data.jobTitle, data.data.companyName, data.isOnline())
            applyColoring(coloring)
        }
    }

    companion object {
        fun create(parent: ViewGroup, onSinglePersonClicked: (Person2) -> Unit): SinglePersonViewHolder2 {
            // Passing the parent gives the layout its parameters, and false leaves the list to
            // attach the view.
            val view = ItemSinglePersonBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
            return SinglePersonViewHolder2(view, onSinglePersonClicked)
        }
    }
}
