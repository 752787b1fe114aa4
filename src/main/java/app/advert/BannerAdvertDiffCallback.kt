/*
 * Tells ListAdapter how to diff banner lists: sections with the same adId are the same row, and a
 * row is rebound when data class equality finds any field changed.
 */
package app.advert

import androidx.recyclerview.widget.DiffUtil

class BannerAdvertDiffCallback : DiffUtil.ItemCallback<BannerAdvertSection>() {

    override fun areContentsTheSame(
        oldItem: BannerAdvertSection,
        newItem: BannerAdvertSection
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: BannerAdvertSection,
        newItem: BannerAdvertSection
    ): Boolean {
        return oldItem.adId == newItem.adId
    }
}
