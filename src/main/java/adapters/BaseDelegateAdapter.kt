package adapters

import androidx.recyclerview.widget.DiffUtil
import app.recycler.ColoringSource
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * A list adapter whose rows are adapter delegates, diffed off the main thread. The delegates come
 * with the constructor or are added to [delegates] by the subclass; the coloring is the screen's,
 * for the rows that follow it.
 */
open class BaseDelegateAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    val appColoringProvider: ColoringSource,
    delegates: Array<AdapterDelegate<List<T>>> = emptyArray(),
) : AsyncListDifferDelegationAdapter<T>(diffCallback, AdapterDelegatesManager(*delegates)) {

    val delegates: AdapterDelegatesManager<List<T>>
        get() = delegatesManager

    /** The list shown, as ListAdapter names it. */
    val currentList: List<T>
        get() = items

    fun submitList(list: List<T>) {
        items = list
    }
}
