/*
 * Shows one Community as a list row: the banner and logo images load from their URLs, the title
 * shows the name, and a tap anywhere on the row reports the item through ItemCallbacks. Instances
 * are built only through create, which inflates the binding without attaching it to the parent.
 * bind can run again on the same holder when rows are recycled, so each call resets the logo
 * visibility and replaces the click listener for the new item.
 */
package com.dravono.apps.feature.community.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.community.Community
import app.imageloading.loadUrl
import app.navigation2.ImagePlaceholder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.community.databinding.ItemCommunityBinding

class CommunityItemViewHolder private constructor(
    binding: ItemCommunityBinding,
    private val callbacks: ItemCallbacks,
) : BaseViewHolder<Community>(binding.root) {
    private val bannerImage: ImageView = binding.bannerImage
    private val logoImage: ImageView = binding.logoImage
    private val titleView: TextView = binding.title

    init {
        // Clipping to the outline makes each image's content follow the view's background shape
        // instead of drawing past its corners.
        bannerImage.clipToOutline = true
        logoImage.clipToOutline = true
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callbacks: ItemCallbacks,
        ): CommunityItemViewHolder {
            val binding = ItemCommunityBinding.inflate(parent.layoutInflater, parent, false)
            return CommunityItemViewHolder(binding, callbacks)
        }
    }

    interface ItemCallbacks {
        fun onCommunityClicked(item: Community)
    }

    override fun bind(
        item: Community,
        coloring: AppColoring,
    ) {
        super.bind(item, coloring)
        bannerImage.loadUrl(item.bannerUrl, ImagePlaceholder.DEFAULT)
        logoImage.loadUrl(item.logoUrl)
        // Both branches set the visibility, so a recycled holder that last hid its logo shows it
        // again for an item that has one.
        logoImage.visibility =
            if (item.logoUrl == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        titleView.text = item.name

        itemView.setOnClickListener { callbacks.onCommunityClicked(item) }
    }
}
