/*
 * Shows a vertical list of linked exhibitors inside a details screen, with an optional header and
 * a "see more" button. The constructor is private, so Factory.create is the only way to get a
 * holder. create inflates the layout and fixes the two display flags for the holder's lifetime.
 * One ExhibitorAdapter is created per holder and reused on every bind. Row events go to the same
 * callbacks object that also receives onSeeMore.
 */
package app.bravano.cards

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bravano.databinding.LinkedBravanoBinding
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.requireContext
import com.dravono.apps.core.ui.widget.ButtonUnderlined
import com.dravono.apps.feature.bravano.ParticipantType
import com.dravono.apps.feature.bravano.linked.LinkedBravanoList
import exhibitor.ExhibitorAdapter

class LinkedBravanoViewHolder private constructor(binding: LinkedBravanoBinding, private val callbacks: LinkedBravanoCallbacks, private val displaySeeMore: Boolean, private val displayHeader: Boolean) : BaseViewHolder<LinkedBravanoList>(binding.root) {

    private val adapter = ExhibitorAdapter(callbacks)

    private val recyclerView: RecyclerView = binding.linkedBravanoRecyclerView
    private val seeMoreButton: ButtonUnderlined = binding.seeMoreButton
    private val headerText: TextView = binding.header

    override fun bind(item: LinkedBravanoList, coloring: AppColoring) {
        super.bind(item, coloring)
        // The coloring is passed to the adapter before setItems, so the new rows are drawn in the
        // current colors.
        adapter.coloring = coloring
        adapter.setItems(item.items)
        // Both conditions must hold. For example, with hasNext true and a holder created with
        // displaySeeMore = false, the button stays hidden.
        seeMoreButton.isVisible = item.hasNext && displaySeeMore
        headerText.isVisible = displayHeader
    }

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext(this))
        seeMoreButton.setOnClickListener { onSeeMoreClick(it) }
    }

    private fun onSeeMoreClick(view: View) {
        callbacks.onSeeMore()
    }

    /**
     * Extends the adapter's callbacks so that one object can handle both the row clicks and the
     * "see more" click.
     */
    interface LinkedBravanoCallbacks : ExhibitorAdapter.Callbacks {
        fun onSeeMore()
    }

    companion object Factory {
        /**
         * By default "see more" can be shown and the header is hidden.
         */
        fun create(
            parent: ViewGroup,
            callbacks: LinkedBravanoCallbacks,
            displaySeeMore: Boolean = true,
            displayHeader: Boolean = false,
        ): LinkedBravanoViewHolder {
            val binding = LinkedBravanoBinding.bind(parent.inflate(ParticipantType.linkedBravanoLayout))
            return LinkedBravanoViewHolder(binding, callbacks, displaySeeMore, displayHeader)
        }
    }
}
