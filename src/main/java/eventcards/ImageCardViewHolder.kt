/*
 * Binds one ExportItemModel as an image card: the background image, the label, a colored overlay
 * over the image and a ripple drawn as the view's foreground. Clicks pass the item id to the
 * ViewClickCallback through the companion's onCardClicked.
 */
package eventcards

import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.events.list.ViewClickCallback
import app.imageloading.loadUrl
import app.navigation2.ImagePlaceholder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import app.tweets.state.ExportItemModel
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.core.ui.utils.withAlpha
import databinding.ImageCardBinding

class ImageCardViewHolder private constructor(
    private val binding: ImageCardBinding,
    private val callback: ViewClickCallback
) : BaseViewHolder<ExportItemModel>(binding.root) {

    override fun bind(item: ExportItemModel, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.backgroundImageView.loadUrl(item.backgroundImageUrl)
        binding.titleView.text = item.label
        // With no background image, the overlay is the solid item color; with one, the color gets
        // alpha 164 so the image shows through beneath it.
        val overlayColor = if (item.backgroundImageUrl.isNullOrEmpty()) {
            item.colorInt
        } else {
            item.colorInt.withAlpha(164)
        }
        binding.overlayView.setBackgroundColor(overlayColor)

        val rippleColor = item.colorInt.withAlpha(90)
        // The ripple is set as the foreground rather than the background so it draws over the
        // image and overlay; mutating it keeps each card's color separate.
        val drawable = AppCompatResources.getDrawable(context, ImagePlaceholder.RIPPLE_IMAGE_CARD) as? RippleDrawable
        if (drawable != null) {
            drawable.mutate()
            drawable.setColor(rippleColor.toColorStateList())
            itemView.foreground = drawable
        }

        itemView.setOnClickListener { onCardClicked(this, item, it) }
    }

    companion object {

        fun create(parent: ViewGroup, callback: ViewClickCallback): ImageCardViewHolder {
            val binding = ImageCardBinding.inflate(parent.layoutInflater, parent, false)
            return ImageCardViewHolder(binding, callback)
        }

        private fun onCardClicked(holder: ImageCardViewHolder, item: ExportItemModel, view: View) {
            holder.callback.onViewClicked(item.id)
        }
    }
}
