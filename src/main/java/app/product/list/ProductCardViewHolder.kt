/*
 * Shows a product as a card built from one of two inflated layouts. create inflates either the
 * simple card or the full card into ProductCardItemViews. bind then fills the text, image,
 * bookmark button and top bar, and forwards taps to the ProductCallbacks given at creation. Click
 * listeners are set on every bind so they capture the product the recycled holder currently shows.
 */
package app.product.list

import android.view.View
import android.view.ViewGroup
import app.databinding.CardBinding
import app.databinding.SimpleCardBinding
import app.imageloading.loadUrl
import app.presentation.DrawableIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater

class ProductCardViewHolder private constructor(
    private val views: ProductCardItemViews,
    private val callbacks: ProductCallbacks,
) : BaseViewHolder<Product>(views.root) {

    init {
        // Set once per holder because it does not depend on the item, and it makes the loaded
        // image clip to the view's outline.
        views.image.clipToOutline = true
    }

    override fun bind(item: Product, coloring: AppColoring) {
        super.bind(item, coloring)

        views.nameText.text = item.name
        // Shows only the first exhibitor. Summary products have no bravano, so the text ends up
        // empty.
        views.descriptionText.text = item.bravano.firstOrNull()
        views.image.loadUrl(item.image, DrawableIds.PLACEHOLDER, DrawableIds.ERROR)

        // Hides the bookmark button for Unavailable products and otherwise sets its checked state
        // from the product's bookmark.
        BookmarkStyler.bindSparkButton(item.context.bookmark, views.tagButton, coloring)
        itemView.setOnClickListener { onCardClick(this, item, it) }
        views.tagButton.setOnClickListener { onBookmarkClick(this, item, it) }
        // The null-safe call skips this for the simple layout.
        views.topBar?.setBackgroundColor(coloring.secondaryColor)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            callbacks: ProductCallbacks,
            useSimpleCardLayout: Boolean = false,
        ): ProductCardViewHolder = ProductCardViewHolder(
            views = inflateCardViews(parent, useSimpleCardLayout),
            callbacks = callbacks,
        )

        // The simple card layout has no top bar.
        private fun inflateCardViews(parent: ViewGroup, useSimpleCardLayout: Boolean): ProductCardItemViews {
            val inflater = parent.layoutInflater
            return if (useSimpleCardLayout) {
                val binding = SimpleCardBinding.inflate(inflater, parent, false)
                ProductCardItemViews(
                    root = binding.root,
                    image = binding.image,
                    nameText = binding.name,
                    descriptionText = binding.description,
                    tagButton = binding.tagButton,
                    topBar = null,
                )
            } else {
                val binding = CardBinding.inflate(inflater, parent, false)
                ProductCardItemViews(
                    root = binding.root,
                    image = binding.image,
                    nameText = binding.name,
                    descriptionText = binding.description,
                    tagButton = binding.tagButton,
                    topBar = binding.topBar,
                )
            }
        }

        private fun onCardClick(holder: ProductCardViewHolder, product: Product, v: View) {
            holder.callbacks.onProductClick(product)
        }

        private fun onBookmarkClick(holder: ProductCardViewHolder, product: Product, v: View) {
            // The animation plays only while the button still shows unchecked, so only adding a
            // bookmark animates, and the callback runs in both cases.
            if (!holder.views.tagButton.isChecked) {
                holder.views.tagButton.playAnimation()
            }
            holder.callbacks.onBookmarkClick(product)
        }
    }
}
