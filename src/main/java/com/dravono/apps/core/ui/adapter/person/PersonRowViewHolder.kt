/*
 * Shows a PresenceUser in a view-based row. The public constructor inflates PersonRowItemBinding
 * and passes it, with the click callback, to the private constructor. bind runs for each item: it
 * calls the base bind, sets the row click for that item, renders the user data with the given
 * coloring, and shows a tinted status icon only when the item has a status.
 */
package com.dravono.apps.core.ui.adapter.person

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import app.recycler.BaseViewHolder
import app.databinding.PersonRowItemBinding
import app.people.PersonStatusDetails
import app.people.PresenceUser
import app.presentation.ColorIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.ViewUtils

open class PersonRowViewHolder<T : PresenceUser> : BaseViewHolder<T> {
    val binding: PersonRowItemBinding
    private val onSinglePersonClicked: (T) -> Unit

    private constructor(binding: PersonRowItemBinding, onSinglePersonClicked: (T) -> Unit) : super(binding.root) {
        this.binding = binding
        this.onSinglePersonClicked = onSinglePersonClicked
    }

    constructor(
        parent: ViewGroup,
        onSinglePersonClicked: (T) -> Unit,
    ) : this(
        binding = PersonRowItemBinding.inflate(
            ViewUtils.layoutInflater(parent),
            parent,
            false,
        ),
        onSinglePersonClicked = onSinglePersonClicked,
    )

    override fun bind(
        item: T,
        coloring: AppColoring,
    ) {
        super.bind(item, coloring)

        // The listener is reassigned on every bind, so a recycled row reports its current item and
        // not an earlier one.
        itemView.setOnClickListener {
            onSinglePersonClicked.invoke(item)
        }

        val userDataRenderer = binding.userDataView.userDataRenderer
        userDataRenderer.render(item.data.imageUrl, item.data.displayName(), item.data.jobTitle, item.data.companyName, item.isVerified())
        userDataRenderer.applyColoring(coloring)

        val status = item.status
        // Visibility is set on both branches because a recycled row may still show the icon from
        // its previous item.
        binding.iconImage.visibility =
            if (status != null) View.VISIBLE else View.GONE

        status?.let {
            binding.iconImage.setImageResource(it.icon)
            binding.iconImage.imageTintList = ColorStateList.valueOf(
                ViewUtils.getColor(
                    ViewUtils.getContext(this),
                    getStatusColorRes(it),
                ),
            )
        }
    }

    /**
     * NOT_CONNECTED and SELF get the neutral tint; every other status gets the highlighted tint.
     */
    @ColorRes private fun getStatusColorRes(personStatus: PersonStatusDetails): Int {
        return when (personStatus) {
            PersonStatusDetails.NOT_CONNECTED, PersonStatusDetails.SELF -> ColorIds.statusNeutral
            else -> ColorIds.statusHighlighted
        }
    }
}
