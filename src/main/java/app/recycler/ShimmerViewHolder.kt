/*
 * A placeholder row whose shimmer animation starts on demand. The secondary constructor finds both
 * views by id and throws if the shimmer view is missing or of another type.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.presentation.ViewIds
import com.facebook.shimmer.ShimmerFrameLayout

class ShimmerViewHolder(
        root: View,
        private val shimmer: ShimmerFrameLayout,
        private val separator: View?,
) : RecyclerView.ViewHolder(root) {

    constructor(root: View) : this(
            root = root,
            shimmer = root.findViewById<View>(ViewIds.shimmer) as ShimmerFrameLayout,
            separator = root.findViewById(ViewIds.separator),
    )

    fun showShimmer() {
        shimmer.startShimmer()
        // Position 0, or -1 when unbound, hides the separator; position 3 shows it.
        separator?.visibility = if (adapterPosition > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
