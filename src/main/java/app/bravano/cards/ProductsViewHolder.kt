/*
 * Shows a titled, horizontally scrolling row of products with a "see all" button. The adapter and
 * layout manager are set once in init. bind replaces the items, colors and listeners each time the
 * holder is reused. While the user drags the row, and when the touch ends, it reports through
 * onScrollStateChanged, so the callbacks can follow whether this inner list is being dragged. The
 * same callbacks object also receives the product events from ProductListAdapter and the "see all"
 * request.
 */
package app.bravano.cards

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bravano.databinding.ProductsBinding
import app.product.list.ProductListAdapter
import app.product.list.ProductListItem
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.requireContext
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.feature.bravano.ParticipantType
import product.ProductSection

class ProductsViewHolder(binding: ProductsBinding, val callbacks: ProductsCallbacks) : BaseViewHolder<ProductSection>(binding.root) {

    private val headerText = binding.header
    private val seeAllButton = binding.seeAllButton
    private val recyclerView: RecyclerView = binding.recyclerView
    private val adapter = ProductListAdapter(callbacks, true)

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(this),
            LinearLayoutManager.HORIZONTAL,
            false,
        )
    }

    private fun onSeeAllClick(products: ProductSection, view: View) {
        callbacks.onSeeAll(products)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(item: ProductSection, coloring: AppColoring) {
        super.bind(item, coloring)
        // Each product is wrapped as a ProductItem, so the list holds only products with no other
        // row types. An empty product list gives an empty row.
        adapter.setItems(item.products.map { product -> ProductListItem.ProductItem(product) })
        adapter.coloring = coloring
        headerText.text = item.header

        seeAllButton.isVisible = item.hasMore
        seeAllButton.setPressedTextColor(coloring.secondaryColor)
        // Set again on each bind so that the click sends the section currently bound, not one from
        // an earlier use of this holder.
        seeAllButton.setOnClickListener { view -> onSeeAllClick(item, view) }

        // Returning false lets the RecyclerView still handle every touch and scroll normally.
        // Lifting the finger or a cancelled gesture reports that scrolling has stopped, even if no
        // scroll state change follows.
        recyclerView.setOnTouchListener(
            object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_UP -> callbacks.onScrollStateChanged(false)
                        MotionEvent.ACTION_CANCEL -> callbacks.onScrollStateChanged(false)
                    }
                    return false
                }
            },
        )

        // Listeners add up, unlike the touch listener above, so a recycled holder drops its old one.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only an active drag counts as scrolling. Settling after a fling and idle
                    // both report false.
                    val isScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
                    callbacks.onScrollStateChanged(isScrolling)
                }
            },
        )
    }

    /**
     * Extends the product list callbacks so that one object can handle product clicks, "see all"
     * and the scroll state.
     */
    interface ProductsCallbacks : ProductListAdapter.ProductListCallbacks {
        fun onSeeAll(products: ProductSection)
        fun onScrollStateChanged(isScrolling: Boolean)
    }

    companion object Factory {
        fun create(parent: ViewGroup, callbacks: ProductsCallbacks): ProductsViewHolder {
            val binding = ProductsBinding.bind(parent.inflate(ParticipantType.productsLayout))
            return ProductsViewHolder(binding, callbacks)
        }
    }
}
