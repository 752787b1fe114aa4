/*
 * Displays one product section as a header, a nested vertical product list and a see-more button.
 * The factory inflates the layout and builds the holder, and the init block wires a single nested
 * adapter to the list once. Each bind then feeds that adapter the section's products and sets the
 * header text, the button's visibility and click action, and the coloring.
 */
package product

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravono.apps.core.ui.utils.resIdToString
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import app.recycler.BaseViewHolder
import ep.ProductSectionBinding
import app.product.list.ProductListAdapter
import app.product.list.ProductListItem
import app.theme.AppColoring

class ProductSectionViewHolder private constructor(
    private val binding: ProductSectionBinding,
    private val callbacks: ViewHolderCallbacks,
    private val showHeaderCount: Boolean
) : BaseViewHolder<ProductSection>(binding.root) {

    /**
     * One object serves both the nested adapter's product events and the see-more click.
     */
    interface ViewHolderCallbacks : ProductListAdapter.ProductListCallbacks {
        fun onSeeMore(products: ProductSection)
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            callbacks: ViewHolderCallbacks,
            showHeaderCount: Boolean
        ): ProductSectionViewHolder {
            val binding = ProductSectionBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
            return ProductSectionViewHolder(binding, callbacks, showHeaderCount)
        }
    }

    /**
     * Each holder keeps one nested adapter, and bind replaces its items instead of creating a new
     * one.
     */
    private val adapter = ProductListAdapter(callbacks)

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        (binding.recyclerView.itemAnimator as? DefaultItemAnimator)?.setSupportsChangeAnimations(false) // disable change animations
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: ProductSection, coloring: AppColoring) {
        super.bind(item, coloring)
        val productList = item.products.map { ProductListItem.ProductItem(it) }
        adapter.setItems(productList)
        // With showHeaderCount on, the header reads like "Shoes (12)", where the part in brackets
        // is what resIdToString returns for totalCount; otherwise the header is shown alone.
        binding.header.text = if (showHeaderCount) {
            "${item.header} (${
                item.totalCount.resIdToString(
                    context
                )
            })"
        } else {
            item.header
        }
        binding.seeMoreButton.visibility = if (!item.hasMore) View.GONE else View.VISIBLE
        // The listener is set again on every bind so a recycled holder reports the section it now
        // shows, not an earlier one.
        binding.seeMoreButton.setOnClickListener { callbacks.onSeeMore(item) }
        adapter.coloring = coloring
        binding.seeMoreButton.setPressedTextColor(coloring.secondaryColor)
    }
}
