/*
 * Shows product categories as a horizontal list that snaps to the start, inside the shared section
 * layout. The create factory inflates the layout, and the init block wires the inner
 * CategoryAdapter once. Each bind then swaps in the new category list and coloring. A tap on a
 * category travels from the inner adapter to the callbacks given to this holder.
 */
package app.items.list

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.items.list.CategoryListItem
import ep.SectionLayoutBinding
import product.ProductCategory2
import qa.GravitySnapHelper

class ProductCategoriesViewHolder(
    private val binding: SectionLayoutBinding,
    private val callbacks: CategoryCallbacks
) : BaseViewHolder<CategoryListItem>(binding.root) {
    interface CategoryCallbacks {
        fun onCategorySelected(category: ProductCategory2)
    }

    companion object ProductCategoriesFactory {
        fun create(parent: ViewGroup, callbacks: CategoryCallbacks): ProductCategoriesViewHolder {
            val binding = SectionLayoutBinding.inflate(parent.layoutInflater, parent, false)
            return ProductCategoriesViewHolder(binding, callbacks)
        }
    }

    private val spacing = context.dpToPx(8f)
    private val adapter = CategoryAdapter { productCategory ->
        callbacks.onCategorySelected(productCategory)
    }
    private val snapHelper = GravitySnapHelper(Gravity.START)

    override fun bind(item: CategoryListItem, coloring: AppColoring) {
        super.bind(item, coloring)

        adapter.setItems(item.categories)
        adapter.coloring = coloring

        // The section layout is shared with other sections, so its header, icon and see-all button
        // are hidden again on every bind.
        binding.headerText.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
        binding.seeAllButton.visibility = View.GONE
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so spacing, adapter
     * and snapHelper are already set when this block runs.
     */
    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setPadding(spacing, 0, spacing, 0)
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
