/*
 * Binds one ExportItemModel into an icon row whose icon background, label text and ripple all take
 * the item's colorInt. Each bind rebuilds the ripple background and replaces the click listener,
 * so a recycled holder always reports the item it was last bound to.
 */
package app.sessions.adapter

import android.graphics.drawable.RippleDrawable
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.imageloading.load2
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import app.tweets.state.ExportItemModel
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.core.ui.utils.withAlpha
import com.dravono.apps.feature.sessions.R
import com.dravono.apps.feature.sessions.databinding.ItemIconBinding

class IconItemViewHolder(
    private val binding: ItemIconBinding,
    private val callbacks: ItemCallbacks,
) : BaseViewHolder<ExportItemModel>(binding.root) {

    /*
     * Companion
     */
    companion object {

        fun create(parent: ViewGroup, callbacks: ItemCallbacks): IconItemViewHolder {
            val binding = ItemIconBinding.inflate(parent.layoutInflater, parent, false)
            return IconItemViewHolder(binding, callbacks)
        }
    }

    /*
     * Lifecycle
     */
    override fun bind(item: ExportItemModel, coloring: AppColoring) {
        super.bind(item, coloring)

        binding.iconImageView.load2(item.iconUrl)
        binding.iconImageView.background?.setTint(item.colorInt)
        binding.textView.text = item.label
        binding.textView.setTextColor(item.colorInt)

        val rippleColor = item.colorInt.withAlpha(alpha = 90)
        // A drawable that is not a RippleDrawable becomes null here, and the row then keeps
        // whatever background it had before.
        val rippleDrawable = AppCompatResources.getDrawable(contextOf(), R.drawable.item_selectable_background) as? RippleDrawable
        rippleDrawable?.apply {
            // Drawables loaded from one resource share state; mutating first keeps this row's
            // ripple color from changing other rows' ripples.
            mutate()
            setColor(rippleColor.toColorStateList())
            itemView.background = rippleDrawable
        }

        itemView.setOnClickListener { view ->
            itemView.run {
                callbacks.onItemClicked(item)
            }
        }
    }

    /**
     * Callbacks
     */
    interface ItemCallbacks {
        /**
         * Receives the model that was bound when the row was clicked.
         */
        fun onItemClicked(eventView: ExportItemModel)
    }
}
