/*
 * Shows a product as a list row from one inflated binding. bind fills the name, first bravano,
 * image and bookmark button. It also sets click listeners that capture the bound product and
 * report to the ProductCallbacks given at creation.
 */
package app.product.list

import android.view.View
import android.view.ViewGroup
import app.databinding.ProductListItemBinding
import app.imageloading.loadUrl
import app.presentation.DrawableIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater

class ProductListViewHolder private constructor(
    private val binding: ProductListItemBinding,
    private val callbacks: ProductCallbacks,
) : BaseViewHolder<Product>(binding.root) {

    init {
        // Set once per holder because it does not depend on the item.
        binding.image.clipToOutline = true
    }

    override fun bind(item: Product, coloring: AppColoring) {
        super.bind(item, coloring)

        binding.name.text = item.name
        // Null when there are no bravano, which leaves the description empty.
        binding.description.text = item.bravano.firstOrNull()
        binding.image.loadUrl(item.image, DrawableIds.PLACEHOLDER, DrawableIds.ERROR)

        // An Unavailable bookmark state hides the button; otherwise its checked flag mirrors the
        // bookmark.
        BookmarkStyler.bindSparkButton(item.context.bookmark, binding.tagButton, coloring)

        itemView.setOnClickListener { onCardClick(this, item, it) }
        binding.tagButton.setOnClickListener { onBookmarkClick(this, item, it) }
    }

    companion object {

        fun create(
            parent: ViewGroup,
            callbacks: ProductCallbacks,
        ): ProductListViewHolder {
            val inflater = parent.layoutInflater
            val binding = ProductListItemBinding.inflate(inflater, parent, false)
            return ProductListViewHolder(binding, callbacks)
        }

        private fun onCardClick(holder: ProductListViewHolder, product: Product, v: View) {
            holder.callbacks.onProductClick(product)
        }

        private fun onBookmarkClick(holder: ProductListViewHolder, product: Product, v: View) {
            // Animates only when the tap comes from the unchecked state, and the callback runs in
            // both cases.
            if (!holder.binding.tagButton.isChecked) {
                holder.binding.tagButton.playAnimation()
            }
            holder.callbacks.onBookmarkClick(product)
        }
    }
}
