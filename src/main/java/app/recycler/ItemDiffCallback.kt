/*
 * Default comparisons for BaseFragmentAdapter's differ, matching BaseListAdapter's hooks. Equals
 * decides item identity. Contents match for the same instance, for Identifiable items with equal
 * ids, or otherwise for equal items. A null payload means a full rebind.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil
import com.dravono.apps.core.ui.base.Identifiable

class ItemDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when {
            oldItem === newItem -> true
            oldItem is Identifiable && newItem is Identifiable -> oldItem.id == newItem.id
            else -> oldItem == newItem
        }
    }

    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return null
    }

}
