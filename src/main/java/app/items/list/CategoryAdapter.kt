/*
 * Shows product categories as tiles with a title, an image and a tinted icon background, and
 * reports a tapped category through the constructor callback.
 */
package app.items.list

import android.view.ViewGroup
import app.imageloading.loadUrl
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.withAlpha
import ep.ItemCategoryBinding
import product.ProductCategory2

class CategoryAdapter(private val onCategorySelected: (ProductCategory2) -> Unit) :
    BaseListAdapter<ProductCategory2, CategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(private val binding: ItemCategoryBinding) :
        BaseViewHolder<ProductCategory2>(binding.root) {

        override fun bind(item: ProductCategory2, coloring: AppColoring) {
            super.bind(item, coloring)

            binding.title.text = item.name
            binding.icon.loadUrl(item.getImage())
            binding.iconBackground.setBackgroundColor(item.color.withAlpha(164))
            // The listener is replaced on each bind, so a recycled view reports the category it
            // now shows rather than an earlier one.
            itemView.setOnClickListener { onCategorySelected(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val binding = ItemCategoryBinding.inflate(parent.layoutInflater, parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        // coloring is the adapter-wide value set by the owning holder, and it is passed to every
        // item on bind.
        holder.bind(item, coloring)
    }
}
