/*
 * Binds one product row: name, first bravano entry, separator, image and bookmark button. Row
 * clicks and bookmark clicks go to the given callbacks.
 */
package app.product.list

import android.view.View
import android.view.ViewGroup
import app.imageloading.loadUrl
import app.presentation.DrawableIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ViewItem

class ProductViewHolder private constructor(
  private val binding: ViewItem,
  private val callbacks: ProductCallbacks,
) : BaseViewHolder<Product>(binding.root) {

  init {
    // Makes the image draw only inside its view outline.
    binding.image.clipToOutline = true
  }

  override fun bind(item: Product, coloring: AppColoring) {
    super.bind(item, coloring)
    binding.name.text = item.name
    // Only the first entry is shown. The text is cleared when the list is empty.
    binding.bravano.text = if (item.bravano.isNotEmpty()) item.bravano.first() else null
    // The separator is hidden on the first row, and also when the position is unknown (a negative
    // value).
    binding.separator.visibility = if (bindingAdapterPosition > 0) View.VISIBLE else View.GONE
    binding.image.loadUrl(item.image, DrawableIds.placeholder, DrawableIds.error)
    BookmarkStyler.bindSparkButton(item.context.bookmark, binding.tagButton, coloring)

    // Listeners are reset on every bind so they capture the item currently shown.
    itemView.setOnClickListener { dispatchOpen(item) }
    binding.tagButton.setOnClickListener { onBookmarkClicked(item) }
  }

  private fun dispatchOpen(item: Product) {
    callbacks.onProductClick(item)
  }

  private fun onBookmarkClicked(item: Product) {
    // The animation plays only when the button is unchecked. The callback fires in both cases.
    if (!binding.tagButton.isChecked) {
      binding.tagButton.playAnimation()
    }
    callbacks.onBookmarkClick(item)
  }

  companion object Factory {
    fun create(parent: ViewGroup, callbacks: ProductCallbacks): ProductViewHolder {
      val binding = ViewItem.inflate(parent.layoutInflater, parent, false)
      return ProductViewHolder(binding, callbacks)
    }
  }
}
