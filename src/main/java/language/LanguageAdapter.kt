/*
 * Adapter for the sticky language list that maps each LanguageListItem subtype to its own view
 * holder. The view type links getItemViewType, onCreateViewHolder and onBindViewHolder.
 */
package language

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.inflater
import coreui.HeaderBinding
import databinding.LanguageItemBinding
import stickyheader.BaseStickyAdapter

class LanguageAdapter(
    private val onLanguageItemClick: (LanguageItem) -> Unit
) : BaseStickyAdapter<LanguageListItem, RecyclerView.ViewHolder>() {

    /**
     * The when needs no else branch because LanguageListItem is sealed and both subtypes are
     * handled.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is LanguageItem -> ITEM
        is Header -> HEADER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType gave this position the view type that created the
        // matching holder.
        when (val item = items[position]) {
            is LanguageItem -> (holder as LanguageViewHolder).bind(item, coloring)
            is Header -> (holder as HeaderViewHolder).bind(item, coloring)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM -> LanguageViewHolder(
                LanguageItemBinding.inflate(parent.inflater, parent, false),
                onLanguageItemClick
            )

            HEADER -> HeaderViewHolder(HeaderBinding.inflate(parent.inflater, parent, false))
            else -> {
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    companion object {
        const val ITEM = 0
        /**
         * HEADER takes Int.MAX_VALUE so it stays apart from ITEM, and any other type reaching
         * onCreateViewHolder throws.
         */
        const val HEADER = Int.MAX_VALUE
    }
}
