/*
 * Renders one program section card in a list: an optional header, a nested vertical list of
 * programs and an optional "see more" button that shows the total count. Each bind builds a fresh
 * ProgramListAdapter for the card's programs and routes its events to the ProgramSectionCallbacks
 * supplied at creation. Visibility events also carry the card's type as their section. Instances
 * come only from create, which inflates the layout without attaching it.
 */
package app.program.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.ProgramSectionBinding
import app.presentation.StringIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.resIdToString
import com.dravono.apps.core.ui.utils.setOptionalText
import com.dravono.apps.core.ui.utils.setPressedTextColor
import ui.date.format.DateFormatStyle

class ProgramSectionViewHolder private constructor(binding: ProgramSectionBinding, private val callbacks: ProgramSectionCallbacks) : BaseViewHolder<ProgramCard>(binding.root) {

    private val recyclerView = binding.recyclerView
    private val header = binding.header
    private val seeMoreButton = binding.seeMoreButton

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun bind(item: ProgramCard, coloring: AppColoring) {
        super.bind(item, coloring)
        header.setOptionalText(item.header)
        // A new adapter on every bind means a recycled holder never keeps the previous card's
        // programs or listener.
        val programListAdapter = ProgramListAdapter(createProgramListener(item.type), DateFormatStyle.DATE_FULL_YEAR)
        recyclerView.adapter = programListAdapter
        programListAdapter.setItems(item.program)
        programListAdapter.setProgramFormat(item.programFormat)
        programListAdapter.coloring = coloring

        // GONE rather than INVISIBLE also frees the button's space when the card has nothing more.
        seeMoreButton.visibility = if (item.hasMore) View.VISIBLE else View.GONE

        seeMoreButton.setPressedTextColor(coloring.secondaryColor)
        // The label is the see-more string followed by the total count, converted by
        // resIdToString, in parentheses.
        seeMoreButton.text = "${context.getString(StringIds.see_more)} (${item.totalCount.resIdToString(context)})"
        // The listener is replaced on each bind, so a click reports the card that is bound now.
        seeMoreButton.setOnClickListener { callbacks.onSeeMoreClicked(item) }
    }

    interface ProgramSectionCallbacks {
        fun onSeeMoreClicked(item: ProgramCard)
        fun onProgramScheduled(program: Program, allProgram: List<Program>, index: Int, section: ProgramSimilarity?)
        fun onProgramClicked(program: Program)
        /**
         * The empty default bodies make these two callbacks optional for implementers.
         */
        fun onShowAll() {}
        fun onShowLess() {}
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: ProgramSectionCallbacks): ProgramSectionViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val binding = ProgramSectionBinding.inflate(parent.layoutInflater, parent, false)
            return ProgramSectionViewHolder(binding, callbacks)
        }
    }

    /**
     * Each listener captures the section it is given, so its visibility events report the section
     * of the card that built it.
     */
    private fun createProgramListener(section: ProgramSimilarity?): ProgramListAdapter.ProgramListCallbacks {
        return object : ProgramListAdapter.ProgramListCallbacks {
            override fun onProgramClick(program: Program) {
                callbacks.onProgramClicked(program)
            }

            override fun onProgramVisible(program: Program, allProgram: List<Program>, index: Int) {
                callbacks.onProgramScheduled(program, allProgram, index, section)
            }

            override fun onRetry() {
                callbacks.onShowAll()
            }

            override fun onLoadMore() {
                callbacks.onShowLess()
            }
        }
    }
}
