package adapter

import androidx.recyclerview.widget.DiffUtil
import app.recycler.ColoringSource
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * A list adapter whose rows are drawn by delegates, one per view type, given here or added by the
 * subclass; the list is diffed off the main thread.
 */
open class BaseDelegateAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    val appColoringProvider: ColoringSource,
    delegates: Array<AdapterDelegate<List<T>>> = emptyArray(),
) : AsyncListDifferDelegationAdapter<T>(diffCallback) {

    protected val delegates: AdapterDelegatesManager<List<T>>
        get() = delegatesManager

    init {
        delegates.forEach { delegatesManager.addDelegate(it) }
    }
}
