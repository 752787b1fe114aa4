package app.adapters

import app.recycler.ColoringSource
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** A list of rows drawn by delegates, one per row type, on a screen with the app's colouring. */
open class ColoringDelegationAdapter<T>(
    val appColoringProvider: ColoringSource,
    vararg delegates: AdapterDelegate<List<T>>,
) : ListDelegationAdapter<List<T>>(*delegates) {
    /** Replaces the rows; the caller tells the list to redraw. */
    fun submit(rows: List<T>) {
        items = rows
    }
}
