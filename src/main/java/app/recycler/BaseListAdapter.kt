/*
 * Holds a RecyclerView adapter's rows in its own list. Each replacement either redraws everything
 * or runs DiffUtil on the calling thread to send granular change events, shaped by the three open
 * comparison hooks. Coloring comes from the RecyclerView's context on first attach.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.theme.AppColoring
import com.dravono.apps.core.ui.base.Identifiable
import com.dravono.apps.core.ui.utils.appColoring

abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Only setItems replaces this, and it stores a copy, so later edits to the caller's list don't
     * reach the adapter.
     */
    var items: List<T> = arrayListOf()
        private set
    /**
     * An equal value is ignored; any other value rebinds every row.
     */
    var coloring: AppColoring = AppColoring(0, 0, 0)
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    // The coloring is read from the context only on the first attach.
    private var attached = false
    override fun getItemCount(): Int {
        return items.size
    }

    open fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    /**
     * The same instance is always true; two Identifiable items compare by id alone, and any other
     * pair by equals.
     */
    open fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when {
            oldItem === newItem -> true
            oldItem is Identifiable && newItem is Identifiable -> oldItem.id == newItem.id
            else -> oldItem == newItem
        }
    }

    /**
     * Null sends no partial payload, so a changed row is fully rebound.
     */
    open fun getChangePayload(oldItem: T, newItem: T): Any? {
        return null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!attached) {
            attached = true
            coloring = recyclerView.context.appColoring()
        }
    }

    /**
     * Detaching from the window runs the onRecycled hook, but only for BaseViewHolder subclasses.
     */
    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder<*>) {
            holder.onRecycled()
        }
    }

    /**
     * With 3 items, indices 0 to 2 pass, and 3 or -1 fail.
     */
    fun isValidPosition(index: Int) = items.isNotEmpty() && index in 0..items.size - 1

    fun mapItems(mapper: (T) -> T) {
        setItems(items.map { mapper(it) })
    }

    open fun setItems(items: List<T>, skipAnimations: Boolean = false) {
        val oldItems = this.items
        // The list is stored before diffing, so the callbacks below read new positions from
        // this.items.
        this.items = ArrayList(items)
        // An empty old list has nothing to animate from, so it falls back to a full notify, as
        // skipAnimations does.
        if (oldItems.isEmpty() || skipAnimations) {
            notifyDataSetChanged()
            return
        }
        // The true argument turns on move detection.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@BaseListAdapter.areItemsTheSame(
                    oldItems[oldItemPosition],
                    this@BaseListAdapter.items[newItemPosition]
                )
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@BaseListAdapter.areContentsTheSame(
                    oldItems[oldItemPosition],
                    this@BaseListAdapter.items[newItemPosition]
                )
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return this@BaseListAdapter.getChangePayload(
                    oldItems[oldItemPosition],
                    this@BaseListAdapter.items[newItemPosition]
                )
            }

            override fun getNewListSize(): Int {
                return this@BaseListAdapter.items.size
            }

            override fun getOldListSize(): Int {
                return oldItems.size
            }
        }, true)
        diffResult.dispatchUpdatesTo(this)
    }
}
