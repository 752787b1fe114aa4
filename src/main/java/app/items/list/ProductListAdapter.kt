/*
 * Lists products horizontally, with an optional extra footer cell at the end. Products fill
 * positions 0 until items.size and use card holders. When hasFooter is set, one more position
 * follows them, with view type 1 and a ProductItemViewHolder. Card clicks arrive through
 * ProductAdapterListener and go on to the owner's callbacks.
 */
package app.items.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.product.list.Product
import app.product.list.ProductAdapterListener
import app.product.list.ProductCallbacks
import app.product.list.ProductCardViewHolder
import app.product.list.ProductKind
import app.recycler.BaseListAdapter
import com.dravono.apps.feature.items.list.ProductItemViewHolder

class ProductListAdapter(
    private val callbacks: ProductListCallbacks
) : BaseListAdapter<Product, RecyclerView.ViewHolder>(), ProductAdapterListener {

    interface ProductListCallbacks : ProductItemViewHolder.ProductItemCallbacks, ProductCallbacks

    private var hasFooter: Boolean = false

    override fun getItemCount(): Int {
        if (hasFooter) {
            return super.getItemCount() + 1
        }

        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Any position past the last product is the footer. For example, with 5 products, position
        // 5 returns type 1.
        if (position > (items.size - 1)) {
            return 1
        }

        return super.getItemViewType(position)
    }

    override fun onBookmarkClick(product: Product) {
        callbacks.onBookmarkClick(product)
    }

    override fun onProductClick(product: Product) {
        val idx = items.indexOf(product)
        // A product that is not in the current list is ignored, so the detail screen always gets a
        // valid index into items.
        if (idx < 0) return
        callbacks.openProductDetail(product, items, idx, ProductKind.RECOMMENDED)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductItemViewHolder) {
            holder.bind(0, coloring)
        } else if (holder is ProductCardViewHolder) {
            val product = items[position]
            holder.bind(product, coloring)
        } else {
            throw IllegalArgumentException("Unknown holder=$holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ProductCardViewHolder.FACTORY.create(parent, this)
            1 -> ProductItemViewHolder.FACTORY.create(parent, callbacks)
            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }
    }

    fun setFooterVisible(value: Boolean) {
        // An unchanged value returns early, so an insert or removal is never announced twice.
        if (hasFooter == value) return

        hasFooter = value
        if (value) {
            // the footer is the last item
            notifyItemInserted(itemCount - 1)
        } else {
            // hasFooter is already false here, so itemCount equals items.size, which is the
            // footer's old position. With 5 products, position 5 is removed.
            notifyItemRemoved(itemCount)
        }
    }
}
