/*
 * Renders a people card as a header, a nested vertical list of rows fed through a
 * PersonRowAdapter, and a see-all button. The same callbacks object serves both the row adapter,
 * for person taps, and the button, for the whole card. Each bind replaces the nested list's items
 * and coloring.
 */
package com.dravono.apps.core.ui.adapter.person

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.people.PresenceUser
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import databinding.PeopleCardBinding
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.setTextRes

abstract class PeopleCardViewHolder<T : PresenceUser> private constructor(
    private val binding: PeopleCardBinding,
    private val callbacks: PeopleCardCallbacks<T>
) : BaseViewHolder<PeopleCard<T>>(binding.root) {

    /**
     * Created once per holder and kept across binds, so a recycled holder shows the rows of
     * whichever card was bound last.
     */
    private val personAdapter = PersonRowAdapter(callbacks)

    constructor(
        parent: ViewGroup,
        callbacks: PeopleCardCallbacks<T>
    ) : this(
        PeopleCardBinding.inflate(
            parent.layoutInflater, parent, false
        ), callbacks
    )

    init {
        binding.recyclerView.adapter = personAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: PeopleCard<T>, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.header.setTextRes(item.title)
        personAdapter.setItems(item.members)
        personAdapter.coloring = coloring

        binding.seeAllButton.setOnClickListener { callbacks.onSeeAllClicked(item) }
        // Shows the total rather than the listed count, e.g. totalCount 12 appends " (12)" to the
        // localized label.
        binding.seeAllButton.text = context.getString(StringIds.seeAll) + " (" + item.totalCount + ")"
        // Hidden when the card already lists as many person rows as its total count.
        binding.seeAllButton.visibility = if (item.hasMoreMembers) View.VISIBLE else View.GONE
        binding.seeAllButton.setPressedTextColor(coloring.secondaryColor)
    }

    interface PeopleCardCallbacks<T : PresenceUser> : PersonRowAdapter.PersonRowCallbacks<T> {

        fun onSeeAllClicked(
            card: PeopleCard<T>
        )
    }
}
