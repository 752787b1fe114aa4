package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.theme.AppColoring
import dagger.hilt.android.EntryPointAccessors
import ui.date.format.AdjustingDateFormatterFactory
import ui.date.format.CachedDateFormatter

abstract class BaseViewHolder<T : Any>(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * This is unset until bind2 runs. Reading it earlier throws.
     */
    lateinit var item: T

    interface ViewHolderComponents {
        val cachedDateFormatter: CachedDateFormatter
        val dateFormatterFactory: AdjustingDateFormatterFactory
    }

    /**
     * Looked up lazily, so holders that never use it skip the lookup.
     */
    protected val dateFormatterFactory: AdjustingDateFormatterFactory by lazy {
        EntryPointAccessors.fromApplication(view.context.applicationContext, ViewHolderComponents::class.java).dateFormatterFactory
    }

    protected val cachedDateFormatter: CachedDateFormatter by lazy {
        EntryPointAccessors.fromApplication(view.context.applicationContext, ViewHolderComponents::class.java).cachedDateFormatter
    }

    /** The form cards' name for the same formatter (their day labels). */
    protected val dateTimeAgoFormatter: CachedDateFormatter
        get() = cachedDateFormatter

    /** The rows' date formatter: dates as they are, in their own timezone. */
    protected fun createDateFormatter(): CachedDateFormatter = cachedDateFormatter

    open fun bind2(item: T, coloring: AppColoring) {
        this.item = item
    }

    /** The rows' other name for bind2: a holder may override either. */
    open fun bind(item: T, coloring: AppColoring) = bind2(item, coloring)

    open fun onRecycled() {
    }

}
