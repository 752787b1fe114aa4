/*
 * Lets StickyHeaderDecoration get header views and header checks for adapter positions.
 */
package stickyheader

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface StickyHeaderProvider {
    fun getHeaderView(adapterPosition: Int, parent: RecyclerView): View?
    fun isHeader(adapterPosition: Int, parent: RecyclerView): Boolean
}
