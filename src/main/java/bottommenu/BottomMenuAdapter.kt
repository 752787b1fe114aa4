/*
 * Shows each menu entry as a padded, full-width text row; the host is asked once which entries
 * appear, and taps go back to it.
 */
package bottommenu

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One entry of a bottom menu, as its menu resource declares it. */
data class BottomMenuItem(val id: Int, val title: CharSequence)

/** The entries of a bottom menu that its host lets show; a tap goes to the host. */
class BottomMenuAdapter(
    items: List<BottomMenuItem>,
    private val callbacks: MenuItemCallbacks,
) : RecyclerView.Adapter<BottomMenuAdapter.ItemHolder>() {

    interface MenuItemCallbacks {
        fun isItemVisible(item: BottomMenuItem): Boolean
        fun onItemClicked(item: BottomMenuItem)
        fun onMenuDismissed()
    }

    class ItemHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Filtered once when the adapter is built, so a later change in isItemVisible shows only in a
     * new adapter.
     */
    private val visibleItems = items.filter { callbacks.isItemVisible(it) }

    override fun getItemCount() = visibleItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val text = TextView(parent.context)
        // 16dp converted to pixels and truncated, e.g. 32 px at a density of 2.0.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ItemHolder(text)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = visibleItems[position]
        holder.text.text = item.title
        // The listener is set again on each bind, so a recycled row reports the entry it now
        // shows.
        holder.text.setOnClickListener { callbacks.onItemClicked(item) }
    }
}
