/*
 * Feeds a sticky-header list of products, headers and loading placeholders to a RecyclerView. A
 * loading flag switches product rows to another view type, and setLoading rebinds everything when
 * that flag changes. The adapter is also the ProductCallbacks of its own product holders. It turns
 * a product click into an openProductDetail call with all products and the clicked one's position
 * among them, and it forwards bookmark clicks unchanged.
 */
package app.product.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ItemGridShimmerBinding as GridShimmerBinding
import databinding.ItemListShimmerBinding as ListShimmerBinding
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder

class ProductListAdapter(
    private val callbacks: ProductListCallbacks,
    private val useSimpleCardLayout: Boolean = false,
) : BaseStickyAdapter<ProductListItem, RecyclerView.ViewHolder>(),
    ProductCallbacks {

    interface ProductListCallbacks : ProductAdapterListener

    private companion object {
        /**
         * The four values must stay distinct; onCreateViewHolder throws on any other value.
         */
        const val VIEW_TYPE_LOADING = -2
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_ITEM_LOADING = 1
        const val VIEW_TYPE_HEADER = Int.MAX_VALUE
    }

    private var loading = false

    fun setLoading(value: Boolean) {
        if (loading != value) {
            loading = value
            // A full refresh is needed because every product row's view type depends on this flag,
            // so all rows must be re-created.
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ProductListItem.ProductItem -> if (loading) VIEW_TYPE_ITEM_LOADING else VIEW_TYPE_ITEM
        is ProductListItem.LoadingItem -> VIEW_TYPE_LOADING
        is ProductListItem.HeaderItem -> VIEW_TYPE_HEADER
    }

    override fun onProductClick(product: Product) {
        // Headers and loading rows are dropped, so the index counts products only: for items
        // [Header, A, B], clicking B gives index 1, not 2.
        val productItems = items.filterIsInstance<ProductListItem.ProductItem>().map { it.product }
        // indexOf uses data class equality, so a product equal to an earlier one resolves to the
        // earlier index, and a product no longer in the list returns early with no callback.
        val index = productItems.indexOf(product)
        if (index < 0) return
        callbacks.openProductDetail(
            product = product,
            allProducts = productItems,
            index = index,
            type = ProductKind.NORMAL,
        )
    }

    override fun onBookmarkClick(product: Product) {
        callbacks.onBookmarkClick(product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The simple layout takes priority over the loading flag; otherwise loading rows use
        // ProductListViewHolder and normal rows use ProductViewHolder.
        VIEW_TYPE_ITEM, VIEW_TYPE_ITEM_LOADING -> {
            when {
                useSimpleCardLayout -> ProductCardViewHolder.create(parent, this, useSimpleCardLayout)
                viewType == VIEW_TYPE_ITEM_LOADING -> ProductListViewHolder.create(parent, this)
                else -> ProductViewHolder.create(parent, this)
            }
        }
        // The loading flag picks the grid shimmer when true and the list shimmer when false.
        VIEW_TYPE_LOADING -> createShimmerViewHolder(loading, parent)
        VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent)
        else -> throw IllegalArgumentException("Unsupported viewType=$viewType")
    }

    private fun createShimmerViewHolder(grid: Boolean, parent: ViewGroup): ShimmerViewHolder =
        if (grid) {
            val binding = GridShimmerBinding.inflate(parent.layoutInflater, parent, false)
            ShimmerViewHolder(binding.root, binding.shimmer, null)
        } else {
            val binding = ListShimmerBinding.inflate(parent.layoutInflater, parent, false)
            ShimmerViewHolder(binding.root, binding.shimmer, null)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ProductListItem.LoadingItem -> {
                (holder as ShimmerViewHolder).showShimmer()
            }
            is ProductListItem.ProductItem -> {
                // A holder of any other type is left unbound.
                when {
                    holder is ProductCardViewHolder -> holder.bind(item.product, coloring)
                    holder is ProductViewHolder -> holder.bind(item.product, coloring)
                    holder is ProductListViewHolder -> holder.bind(item.product, coloring)
                }
            }
            is ProductListItem.HeaderItem -> {
                (holder as HeaderViewHolder).bind(item, coloring)
            }
        }
    }
}
