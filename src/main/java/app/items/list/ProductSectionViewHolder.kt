/*
 * Shows a titled product list that scrolls horizontally and snaps to the start, with a see-all
 * button. The constructor is private, so holders are built only through create. init wires a
 * ProductListAdapter that uses these same callbacks, and each bind feeds it the products and
 * coloring. The item's hasMore flag controls both the footer cell at the end of the list and the
 * see-all button.
 */
package app.items.list

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.feature.items.list.HorizontalProductList
import ep.SectionLayoutBinding
import qa.GravitySnapHelper

class ProductSectionViewHolder private constructor(
    private val binding: SectionLayoutBinding,
    private val callbacks: SectionCallbacks
) : BaseViewHolder<HorizontalProductList>(binding.root) {
    interface SectionCallbacks : ProductListAdapter.ProductListCallbacks

    companion object ProductSectionFactory {
        fun create(parent: ViewGroup, callbacks: SectionCallbacks): ProductSectionViewHolder {
            val binding = SectionLayoutBinding.inflate(parent.layoutInflater, parent, false)
            return ProductSectionViewHolder(binding, callbacks)
        }
    }

    private var item2: HorizontalProductList? = null

    private val adapter = ProductListAdapter(callbacks)

    private val spacing = context.dpToPx(8f)
    private val snapHelper = GravitySnapHelper(Gravity.START)

    override fun bind(item: HorizontalProductList, coloring: AppColoring) {
        super.bind(item, coloring)

        item2 = item
        adapter.setItems(item.products)
        // This is called after setItems, so the footer's position is worked out from the new
        // product count.
        adapter.setFooterVisible(item.hasMore)
        adapter.coloring = coloring

        binding.headerText.visibility = View.VISIBLE
        binding.headerText.setText(StringIds.productSectionTitle)

        binding.seeAllButton.visibility = if (!item.hasMore) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.seeAllButton.setPressedTextColor(coloring.secondaryColor)
        // The listener is reassigned on each bind, and the click goes straight to the section
        // callbacks, not through the inner adapter.
        binding.seeAllButton.setOnClickListener {
            callbacks.onSeeAllClicked()
        }
    }

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.setPadding(spacing, 0, spacing, 0)
        snapHelper.attachToRecyclerView(binding.recyclerView)
        val animator = binding.recyclerView.itemAnimator
        // Change animations are turned off, so change notifications redraw cells in place without
        // a change animation.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
    }
}
