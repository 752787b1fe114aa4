/*
 * Binds one ExportItemModel as an icon card: the icon, a tinted icon background, the label in the
 * item color and a ripple in the item color. Clicks pass the item id to the CommunityActions
 * callback through the companion's onCardClicked.
 */
package eventcards

import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.events.list.CommunityActions
import app.imageloading.loadUrl
import app.navigation2.ImagePlaceholder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import app.tweets.state.ExportItemModel
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.core.ui.utils.withAlpha
import databinding.IconCardBinding

class IconCardViewHolder private constructor(
    private val binding: IconCardBinding,
    private val callback: CommunityActions
) : BaseViewHolder<ExportItemModel>(binding.root) {

    override fun bind(item: ExportItemModel, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.iconImageView.loadUrl(item.iconUrl)
        // The background is mutated before tinting so the tint does not reach other users of the
        // same drawable; a view with no background skips the tint.
        binding.iconImageView.background?.mutate()?.setTint(item.colorInt)
        binding.titleView.text = item.label
        binding.titleView.setTextColor(item.colorInt)

        val rippleColor = item.colorInt.withAlpha(90)
        // A fresh ripple is loaded and mutated on each bind so every card keeps its own color; if
        // the resource is not a RippleDrawable, the background is left unchanged.
        val drawable = AppCompatResources.getDrawable(context, ImagePlaceholder.RIPPLE_ICON_CARD) as? RippleDrawable
        if (drawable != null) {
            drawable.mutate()
            drawable.setColor(rippleColor.toColorStateList())
            itemView.background = drawable
        }

        itemView.setOnClickListener { onCardClicked(this, item, it) }
    }

    companion object {

        fun create(parent: ViewGroup, callback: CommunityActions): IconCardViewHolder {
            val binding = IconCardBinding.inflate(parent.layoutInflater, parent, false)
            return IconCardViewHolder(binding, callback)
        }

        private fun onCardClicked(holder: IconCardViewHolder, item: ExportItemModel, view: View) {
            holder.callback.onViewClicked(item.id)
        }
    }
}
