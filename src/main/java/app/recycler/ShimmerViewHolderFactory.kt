/*
 * Inflates the grid or list shimmer layout, as chosen by isGrid, and wraps it in a
 * ShimmerViewHolder. Inflation passes false for attaching, so RecyclerView adds the view itself
 * while parent still supplies layout params. Both layouts expose the same shimmer and included
 * separator views.
 */
package app.recycler

import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.inflater
import databinding.ItemGridShimmerBinding
import databinding.ItemListShimmerBinding

object ShimmerViewHolderFactory {

    fun create(isGrid: Boolean, parent: ViewGroup): ShimmerViewHolder {
        return if (isGrid) {
            val binding = ItemGridShimmerBinding.inflate(parent.inflater(), parent, false)
            ShimmerViewHolder(
                root = binding.root,
                shimmer = binding.shimmer,
                separator = binding.separatorLayout.separator,
            )
        } else {
            val binding = ItemListShimmerBinding.inflate(parent.inflater(), parent, false)
            ShimmerViewHolder(
                root = binding.root,
                shimmer = binding.shimmer,
                separator = binding.separatorLayout.separator,
            )
        }
    }

}
