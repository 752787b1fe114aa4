/*
 * Binds the header row: title, category, main image, up to four extra image tiles, bookmark
 * buttons and a share button. bind sets every view and click listener again on each call, so a
 * recycled holder keeps nothing from the previous item. The one exception is the original
 * main-image foreground, saved when the holder is built. Image taps pass an index into one
 * combined list that starts with the main image, when it exists, followed by the extras. Bookmark
 * and share taps go straight to SummaryCallbacks.
 */
package items.details.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.imageloading.load2
import app.product.list.BookmarkStyler
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.colorStateListOf
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setTextOrHide
import databinding.SummaryItemBinding
import resources.R

class SummaryViewHolder private constructor(
    private val binding: SummaryItemBinding,
    private val callbacks: SummaryCallbacks
) : BaseViewHolder<SummaryItem>(binding.root) {

    /**
     * Captured once from the inflated layout so a later bind with a real image can put back the
     * untinted original.
     */
    private var foreground: Drawable? = binding.mainImage.foreground

    init {
        // Clipping to the outline makes each tile's content follow the view's outline shape rather
        // than its rectangle.
        arrayOf(
            binding.firstAdditionalImage,
            binding.secondAdditionalImage,
            binding.thirdAdditionalImage,
            binding.fourthAdditionalImage
        ).forEach { it.clipToOutline = true }
    }

    override fun bind(item: SummaryItem, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.titleText.text = item.title
        binding.categoryNameText.setTextOrHide(item.categoryName)
        binding.mainImage.load2(
            item.imageUrl,
            R.drawable.product_placeholder,
            R.drawable.ic_broken_image,
        )
        BookmarkStyler.bindFloatingButton(item.bookmarkState, binding.bookmarkButton, coloring)
        BookmarkStyler.bindSparkButton(item.bookmarkState, binding.bookmarkSparkButton, coloring)
        // getOrNull gives null when there are fewer than four extras, and loadImage then hides
        // that tile.
        loadImage(
            binding.firstAdditionalImage,
            item.additionalImages.getOrNull(0),
            R.drawable.product_placeholder,
            R.drawable.ic_broken_image
        )
        loadImage(
            binding.secondAdditionalImage,
            item.additionalImages.getOrNull(1),
            R.drawable.product_placeholder,
            R.drawable.ic_broken_image
        )
        loadImage(
            binding.thirdAdditionalImage,
            item.additionalImages.getOrNull(2),
            R.drawable.product_placeholder,
            R.drawable.ic_broken_image
        )
        loadImage(
            binding.fourthAdditionalImage,
            item.additionalImages.getOrNull(3),
            R.drawable.product_placeholder,
            R.drawable.ic_broken_image
        )
        // The overlay appears only when more than four extras exist, because the tiles show just
        // the first four.
        binding.imagesOverlay.visibility =
            if (item.additionalImages.size > 4) View.VISIBLE else View.GONE
        binding.shareButton.visibility =
            if (item.isShareButtonVisible) View.VISIBLE else View.GONE
        if (item.imageUrl.isNullOrEmpty()) {
            // The tint goes on a mutated new copy, so the saved drawable stays untinted for later
            // binds.
            binding.mainImage.foreground = foreground?.constantState?.newDrawable()?.mutate()?.apply {
                setTint(ContextCompat.getColor(context, R.color.foreground_tint))
            }
        } else {
            binding.mainImage.foreground = foreground
        }
        // With imageUrl "a" and extras [b, c, d, e, f], allImages is [a, b, c, d, e, f] and offset
        // is 1, so the third tile opens index 3, "d". With imageUrl null, offset is 0.
        val allImages = listOfNotNull(item.imageUrl) + item.additionalImages
        val offset = allImages.size - item.additionalImages.size
        binding.mainImage.setOnClickListener {
            // Tapping the main image does nothing when there is no main image, although the view
            // still holds a listener.
            if (!item.imageUrl.isNullOrEmpty()) {
                callbacks.onImageClicked(0, allImages)
            }
        }
        binding.firstAdditionalImage.setOnClickListener { callbacks.onImageClicked(offset, allImages) }
        binding.secondAdditionalImage.setOnClickListener { callbacks.onImageClicked(offset + 1, allImages) }
        binding.thirdAdditionalImage.setOnClickListener { callbacks.onImageClicked(offset + 2, allImages) }
        binding.fourthAdditionalImage.setOnClickListener { callbacks.onImageClicked(offset + 3, allImages) }
        // The overlay covers the fourth tile, so it opens the viewer at that tile's index.
        binding.imagesOverlay.setOnClickListener { callbacks.onImageClicked(offset + 3, allImages) }
        binding.shareButton.setOnClickListener { callbacks.onShareClicked() }
        // Both buttons share one handler: it checks the spark button if it is unchecked, then
        // always reports the toggle.
        arrayOf(binding.bookmarkButton, binding.bookmarkSparkButton).forEach {
            it.setOnClickListener {
                if (!binding.bookmarkSparkButton.isChecked) {
                    binding.bookmarkSparkButton.check()
                }
                callbacks.onBookmarkToggled()
            }
        }
        binding.titleText.setTextColor(coloring.primaryColor)
        binding.shareButton.imageTintList = colorStateListOf(coloring.secondaryColor)
    }

    private fun loadImage(
        imageView: ImageView,
        url: String?,
        placeholder: Int?,
        errorImage: Int?
    ) {
        // INVISIBLE instead of GONE keeps the tile's space, so the remaining tiles do not shift.
        if (url == null) {
            imageView.visibility = View.INVISIBLE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.load2(url, placeholder, errorImage)
        }
    }

    /**
     * index is a position in the images list that is passed with it.
     */
    interface SummaryCallbacks {
        fun onImageClicked(index: Int, images: List<String>)
        fun onShareClicked()
        fun onBookmarkToggled()
    }

    companion object SummaryViewHolderFactory {
        /**
         * The private constructor leaves this factory as the only way to build a holder.
         */
        fun create(parent: ViewGroup, callbacks: SummaryCallbacks): SummaryViewHolder {
            val binding = SummaryItemBinding.inflate(parent.layoutInflater, parent, false)
            return SummaryViewHolder(binding, callbacks)
        }
    }
}
