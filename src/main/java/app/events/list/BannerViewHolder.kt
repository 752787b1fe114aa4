/*
 * Binds a community Summary into a banner row: a title and an expandable description, each
 * converted from HTML and hidden when absent, plus a wide banner image loaded by URL. Instances
 * come only from create, which inflates the layout without attaching it and wraps it in the
 * binding. bind runs for each item and passes the theme coloring to the base class before anything
 * else.
 */
package app.events.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.community.Summary
import app.community.databinding.CommunityBannerBinding
import app.imageloading.GlideImageLoader
import app.navigation2.ImagePlaceholder
import app.navigation2.R
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.fromHtml
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.setTextOrHide
import com.dravono.apps.core.ui.widget.ExpandableTextLayout

class BannerViewHolder private constructor(binding: CommunityBannerBinding) :
    BaseViewHolder<Summary>(binding.root) {

    private val bannerImage: ImageView = binding.bannerImage
    private val description: ExpandableTextLayout = binding.description
    private val title: TextView = binding.title

    override fun bind(item: Summary, coloring: AppColoring) {
        super.bind(item, coloring)

        // Description
        description.setTextOrHide(item.description?.fromHtml()?.trim()?.toString())
        // Line limit, centering and see-more color are applied on every bind, even when the
        // description has just been hidden.
        description.tv.setInitialMaxLines(10)
        description.tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        val secondaryColor = coloring.secondaryColor
        description.setSeeMorePressedColor(secondaryColor)

        // Banner image
        GlideImageLoader.loadUrl(bannerImage, item.bannerUrl, ImagePlaceholder.WIDE)

        // Title
        title.setTextOrHide(item.title?.fromHtml()?.trim()?.toString())
        title.setTextColor(coloring.textColor)
    }

    companion object {
        fun create(parent: ViewGroup): BannerViewHolder {
            // Inflated with attach set to false, because the RecyclerView attaches the row itself.
            val binding = CommunityBannerBinding.bind(
                parent.inflate(
                    R.layout.community_banner,
                    false
                )
            )
            return BannerViewHolder(binding)
        }
    }
}
