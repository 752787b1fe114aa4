/*
 * Feeds a sticky-header RecyclerView with product cards, headers, shimmer placeholders, horizontal
 * product sections and category rows. getItemViewType maps each ListItem to a view type,
 * onCreateViewHolder builds a holder for that type, and onBindViewHolder casts the holder back by
 * item type, so these three must stay in step. A selection-mode flag changes the view type of
 * product and HeaderItem2 rows and limits which rows are enabled.
 */
package app.items.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EnabledCheck
import app.presentation.LayoutIds
import app.product.list.Product
import app.product.list.ProductCallbacks
import app.product.list.ProductCardViewHolder
import app.product.list.ProductKind
import app.product.list.ProductListViewHolder
import app.product.list.ProductViewHolder
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.items.list.CategoryListItem
import com.dravono.apps.feature.items.list.DividerItem
import com.dravono.apps.feature.items.list.HeaderItem
import com.dravono.apps.feature.items.list.HeaderItem2
import com.dravono.apps.feature.items.list.HorizontalProductList
import com.dravono.apps.feature.items.list.ListItem
import com.dravono.apps.feature.items.list.ProductItem
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder

class ItemListAdapter(
    private val callbacks: SelectionCallbacks,
    private val useSimpleCardLayout: Boolean = false
) : BaseStickyAdapter<ListItem, RecyclerView.ViewHolder>(),
    ProductCallbacks,
    EnabledCheck {
    /**
     * Combines the category and section callbacks so one object serves the category holder, the
     * section holder, and the product-detail and bookmark events this adapter forwards.
     */
    interface SelectionCallbacks :
        ProductCategoriesViewHolder.CategoryCallbacks,
        ProductSectionViewHolder.SectionCallbacks

    private companion object {
        const val VIEW_TYPE_HEADER_PLACEHOLDER = -2
        const val VIEW_TYPE_SHIMMER_DIVIDER = -1
        const val VIEW_TYPE_SELECTABLE_HEADER_PLACEHOLDER = -3
        const val VIEW_TYPE_NORMAL_CARD = 0
        const val VIEW_TYPE_SELECTABLE_CARD = 1
        const val VIEW_TYPE_CATEGORIES = 2
        const val VIEW_TYPE_HORIZONTAL_LIST = 3
        const val VIEW_TYPE_HEADER = Int.MAX_VALUE
    }

    private var isSelectionMode = false

    /**
     * In selection mode only rows whose exact runtime class appears here stay enabled; product
     * rows and HeaderItem2 placeholders are absent, so they are disabled while selecting.
     */
    private val selectableItems = listOf(
        DividerItem::class.java,
        HeaderItem::class.java,
        HorizontalProductList::class.java,
        CategoryListItem::class.java
    )

    fun setSelectionMode(value: Boolean) {
        // Only a real change triggers a full rebind. It is needed because product and HeaderItem2
        // rows report a different view type in each mode, so their existing holders must be
        // recreated.
        if (isSelectionMode != value) {
            isSelectionMode = value
            notifyDataSetChanged()
        }
    }

    override fun isEnabled(position: Int): Boolean {
        return !isSelectionMode || selectableItems.contains(items[position]::class.java)
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Any two horizontal product lists are reported as the same item whatever their contents;
        // every other pair is left to the base comparison.
        if (oldItem is HorizontalProductList && newItem is HorizontalProductList) {
            return true
        }
        return super.areItemsTheSame(oldItem, newItem)
    }

    override fun getItemViewType(position: Int): Int {
        // With no else branch this when must name every ListItem subtype, and each type it returns
        // needs a case in onCreateViewHolder, which throws for unknown values.
        return when (items[position]) {
            is ProductItem -> if (isSelectionMode) VIEW_TYPE_SELECTABLE_CARD else VIEW_TYPE_NORMAL_CARD
            is HeaderItem -> VIEW_TYPE_HEADER
            is HeaderItem2 -> if (isSelectionMode) {
                VIEW_TYPE_SELECTABLE_HEADER_PLACEHOLDER
            } else {
                VIEW_TYPE_HEADER_PLACEHOLDER
            }
            is HorizontalProductList -> VIEW_TYPE_HORIZONTAL_LIST
            is CategoryListItem -> VIEW_TYPE_CATEGORIES
            is DividerItem -> VIEW_TYPE_SHIMMER_DIVIDER
        }
    }

    override fun onProductClick(product: Product) {
        // Offsets count product rows only, in list order: for items [header, P1, divider, P2],
        // clicking P2 gives [P1, P2] and offset 1. indexOf returns the first equal match, or -1
        // for a product no longer listed, which ends the click silently.
        val products = items.filterIsInstance<ProductItem>().map { it.product }
        val offset = products.indexOf(product)
        if (offset < 0) return
        callbacks.openProductDetail(
            product,
            products,
            offset,
            ProductKind.NORMAL
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_NORMAL_CARD, VIEW_TYPE_SELECTABLE_CARD -> {
            when {
                // The simple layout takes precedence, so with useSimpleCardLayout both card types
                // get ProductCardViewHolder and selection mode does not change the card layout.
                useSimpleCardLayout -> ProductCardViewHolder.FACTORY.create(
                    parent,
                    this,
                    useSimpleCardLayout
                )

                viewType == VIEW_TYPE_SELECTABLE_CARD -> ProductListViewHolder.FACTORY.create(parent, this)

                else -> ProductViewHolder.create(parent, this)
            }
        }

        VIEW_TYPE_HORIZONTAL_LIST -> ProductSectionViewHolder.FACTORY.create(
            parent, callbacks
        )

        VIEW_TYPE_CATEGORIES -> ProductCategoriesViewHolder.create(parent, callbacks)

        VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent)

        VIEW_TYPE_SHIMMER_DIVIDER -> ShimmerViewHolder(
            parent.inflate(LayoutIds.SHIMMER_DIVIDER)
        )

        VIEW_TYPE_HEADER_PLACEHOLDER, VIEW_TYPE_SELECTABLE_HEADER_PLACEHOLDER -> {
            val layoutId = if (viewType == VIEW_TYPE_SELECTABLE_HEADER_PLACEHOLDER) {
                LayoutIds.SHIMMER_SELECTABLE_HEADER
            } else {
                LayoutIds.SHIMMER_HEADER
            }
            ShimmerViewHolder(parent.inflate(layoutId))
        }

        else -> throw IllegalArgumentException("Unsupported viewType=$viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts assume the holder was created for this position's view type, and a mismatch
        // throws ClassCastException. A product row whose holder is none of the three card types is
        // left unbound.
        when (val item = items[position]) {
            is ProductItem ->
                when (holder) {
                    is ProductCardViewHolder ->
                        holder.bind(item.product, coloring)

                    is ProductViewHolder ->
                        holder.bind(item.product, coloring)

                    is ProductListViewHolder ->
                        holder.bind(item.product, coloring)
                }

            is HeaderItem ->
                (holder as HeaderViewHolder).bind(item, coloring)

            is CategoryListItem ->
                (holder as ProductCategoriesViewHolder).bind(item, coloring)

            is HeaderItem2,
            DividerItem ->
                (holder as ShimmerViewHolder).showShimmer()

            is HorizontalProductList ->
                (holder as ProductSectionViewHolder).bind(item, coloring)
        }
    }

    override fun onBookmarkClick(product: Product) {
        callbacks.onBookmarkClick(product)
    }
}
