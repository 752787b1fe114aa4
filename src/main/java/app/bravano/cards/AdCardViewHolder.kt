/*
 * Binds an advertisement section into an ad card. It loads the ad's preview image, tints the
 * learn-more button with the theme's secondary color, and sends clicks on either view to the
 * callbacks given at creation. Instances come only from the Factory, which inflates the card
 * layout.
 */
package app.bravano.cards

import ads.AdvertisementContent
import ads.DisplayAdvertisementContent
import ads.VideoAdvertisementContent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.ViewGroup
import app.imageloading.loadUrl
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.bravano.R
import com.dravono.apps.feature.bravano.details.model.AdvertisementSection
import databinding.AdCardBinding

class AdCardViewHolder private constructor(
    binding: AdCardBinding,
    private val callbacks: AdCallbacks
) : BaseViewHolder<AdvertisementSection>(binding.root) {

    private val adImage = binding.adImage
    private val learnMoreButton = binding.learnMoreButton

    override fun bind(item: AdvertisementSection, coloring: AppColoring) {
        super.bind(item, coloring)

        // Clips the image to the view's outline, so it cannot draw past a shaped background.
        adImage.clipToOutline = true
        // Display ads and video ads both carry a preview image
        adImage.loadUrl(
            (item.content as? DisplayAdvertisementContent)?.imageUrl
                ?: (item.content as? VideoAdvertisementContent)?.thumbnailUrl
        )
        learnMoreButton.backgroundTintList = ColorStateList.valueOf(coloring.secondaryColor)
        // SRC_OVER draws the tint over the button's background rather than blending with it, so
        // the secondary color shows as given.
        learnMoreButton.backgroundTintMode = PorterDuff.Mode.SRC_OVER

        listOf(
            adImage,
            learnMoreButton
        ).forEach {
            // Each bind replaces both listeners with ones holding this item's content, so a
            // recycled holder never reports an earlier item's ad.
            it.setOnClickListener { callbacks.onAdClicked(item.content) }
        }
    }

    interface AdCallbacks {
        fun onAdClicked(ad: AdvertisementContent)
    }

    companion object Factory {
        /**
         * Inflates against parent so the card gets its layout params; the binding's root becomes
         * the holder's item view.
         */
        fun create(parent: ViewGroup, callbacks: AdCallbacks): AdCardViewHolder {
            val binding = AdCardBinding.bind(parent.inflate(R.layout.ad_card))
            return AdCardViewHolder(binding, callbacks)
        }
    }
}
