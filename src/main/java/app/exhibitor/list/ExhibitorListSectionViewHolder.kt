/*
 * Binds an ExhibitorListSection to an optional header, a nested grid of items and a see-all
 * button. The constructor is private, so holders come from create, which inflates the binding. The
 * nested adapter and its layout manager are wired once in init. Each call to bind then pushes the
 * items, the button's visibility, label and click listener, and the coloring, so a recycled holder
 * fully takes on the new section.
 */
package app.exhibitor.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.ExhibitorListSectionBinding
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.adapter.general.MultiSpanLayoutManager
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.resIdToString
import com.dravono.apps.core.ui.utils.setPressedTextColor
import com.dravono.apps.core.ui.utils.setTextOrHide
import exhibitor.Exhibitor
import exhibitor.ExhibitorAdapter

class ExhibitorListSectionViewHolder private constructor(
    private val binding: ExhibitorListSectionBinding,
    private val callbacks: Callbacks,
    isBorderlessGrid: Boolean,
) : BaseViewHolder<ExhibitorListSection>(binding.root) {

    interface Callbacks : ExhibitorAdapter.Callbacks {
        fun onSeeAllClicked(section: ExhibitorListSection)
    }

    /**
     * One adapter lives for the whole life of the holder; each bind replaces its items through
     * setItems rather than creating a new adapter.
     */
    private val adapter = ExhibitorAdapter(callbacks, isBorderlessGrid)

    init {
        binding.recyclerView.layoutManager = MultiSpanLayoutManager(context, adapter)
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).apply {
            // Change animations are off, so rebinding items with new content updates them in place
            // without the animator's change effect.
            supportsChangeAnimations = false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: ExhibitorListSection, coloring: AppColoring) {
        super.bind(item, coloring)

        binding.header.setTextOrHide(item.title)

        adapter.setItems(item.items)

        // Other ListItem kinds in the section, if any, are left out of this count.
        val visibleBravano = item.items.filterIsInstance<Exhibitor>()
        // Only Exhibitor items count toward what is visible. For example, a total of 12 with 8
        // bravano shown makes the button visible, labelled with 12, the total rather than the
        // remainder.
        val hasMoreItems = item.totalCount > visibleBravano.size

        binding.seeAllButton.visibility = if (hasMoreItems) View.VISIBLE else View.GONE
        // The label is set even when the button is hidden, so its text always matches the current
        // item.
        binding.seeAllButton.text = context.getString(StringIds.SEE_ALL) +
            " (${item.totalCount.resIdToString(context)})"
        // The listener is replaced on each bind and captures this item, so a recycled holder
        // reports the section it now shows, not an earlier one.
        binding.seeAllButton.setOnClickListener { callbacks.onSeeAllClicked(item) }

        adapter.coloring = coloring
        binding.seeAllButton.setPressedTextColor(coloring.secondaryColor)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callbacks: Callbacks,
            isBorderlessGrid: Boolean = false,
        ): ExhibitorListSectionViewHolder {
            return ExhibitorListSectionViewHolder(
                ExhibitorListSectionBinding.inflate(parent.layoutInflater, parent, false),
                callbacks,
                isBorderlessGrid,
            )
        }
    }
}
