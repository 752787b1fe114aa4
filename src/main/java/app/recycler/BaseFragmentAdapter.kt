/*
 * Feeds a ViewPager2 fragment adapter from a list that AsyncListDiffer diffs off the main thread
 * and then dispatches to this adapter. The page count reads the differ's committed list, so it
 * changes only once a submitted list is applied.
 */
package app.recycler

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class BaseFragmentAdapter<T : Any>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    itemCallback: DiffUtil.ItemCallback<T> = ItemDiffCallback()
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val differ = AsyncListDiffer(this, itemCallback)

    val items: List<T> get() = differ.currentList

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The callback runs after the differ commits the list, so code in it sees items matching what
     * was submitted.
     */
    fun submitList(items: List<T>, commitCallback: () -> Unit = {}) {
        differ.submitList(items) {
            commitCallback.invoke()
        }
    }

}
