/*
 * Shows a Header as one row in a recycler list: the header text, plus an action button shown only
 * when the header carries an action label. A click on that button goes back to the owning screen
 * through HeaderCallbacks. The holder is built only through create, which inflates the binding,
 * and bind can run many times on the same holder as rows are recycled.
 */
package com.dravono.apps.android.ui.notification

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import databinding.NotificationHeaderBinding

class HeaderViewHolder private constructor(
    private val binding: NotificationHeaderBinding,
    private val callbacks: HeaderCallbacks
) :
    BaseViewHolder<Header>(binding.root) {
    companion object {

        /**
         * attachToRoot is false because the recycler view adds the row to the parent itself.
         */
        fun create(parent: ViewGroup, callbacks: HeaderCallbacks): HeaderViewHolder {
            return HeaderViewHolder(
                NotificationHeaderBinding.inflate(
                    parent.layoutInflater,
                    parent,
                    false
                ), callbacks
            )
        }
    }

    override fun bind(item: Header, coloring: AppColoring) {
        super.bind(item, coloring)

        binding.header.text = item.title
        binding.actionButton.text = item.actionButton
        // A null label hides the button, so no empty button is left showing.
        binding.actionButton.isVisible = item.actionButton != null

        binding.actionButton.setPressedTextColor(coloring.secondaryColor)

        // Set again on every bind so the click reports the header now bound, not the one from an
        // earlier recycled row.
        binding.actionButton.setOnClickListener {
            callbacks.onHeaderActionClicked(item)
        }
    }

    interface HeaderCallbacks {
        fun onHeaderActionClicked(header: Header)
    }
}
