/*
 * Drives a sticky-header list of videos that mixes program rows, shimmer placeholders and section
 * headers, mapping each item type to a view type, a holder and a bind step. Program rows are built
 * with a banner and an action button, and they call back into this adapter. The adapter forwards
 * each tap to its Callbacks: a program-holder callback becomes onBookmarkClick, and an item tap
 * becomes onProgramClicked with the list's programs and the tapped one's index. The items and
 * coloring come from the sticky-adapter base.
 */
package com.dravono.apps.feature.briledor.video

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.briledor.BrileDorLayoutIds
import app.program.list.HeaderItem
import app.program.list.Program
import app.program.list.ProgramListItem
import app.program.list.ProgramViewHolder2
import app.program.list.UnknownItem
import app.recycler.ShimmerViewHolder
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder
import ui.date.format.DateFormatStyle

class MyVideosAdapter(private val callbacks: Callbacks) :
    BaseStickyAdapter<ProgramListItem, RecyclerView.ViewHolder>(),
    ProgramViewHolder2.Callback {

    override fun onProgramClicked(program: Program) {
        callbacks.onBookmarkClick(program)
    }

    /**
     * The view types are 0 for a program, 1 for a shimmer and Int.MAX_VALUE for a header. They
     * must match the cases in onCreateViewHolder, and any other item type throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is Program -> 0
            is UnknownItem -> 1
            is HeaderItem -> Int.MAX_VALUE
            else -> throw IllegalArgumentException("Unknown My videos viewType at position $position")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Program -> {
                val programViewHolder = holder as ProgramViewHolder2
                // The separator check below reads the visibility as bind left it, so it must run
                // after bind.
                programViewHolder.bind(item, coloring)
                // The separator is hidden right after a sticky position.
                val visible = programViewHolder.topSeparator.visibility == View.VISIBLE &&
                        !isStickyPosition(position - 1)
                // For example, at position 5 with a sticky position at 4, a visible separator
                // becomes GONE; otherwise it keeps the visibility from bind.
                programViewHolder.topSeparator.visibility = if (visible) View.VISIBLE else View.GONE
            }
            is UnknownItem -> (holder as ShimmerViewHolder).showShimmer()
            is HeaderItem -> (holder as HeaderViewHolder).bind(item, coloring)
            else -> throw IllegalArgumentException("Unknown My videos data type at position $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                // Videos show their banner, and their watch button when they stream.
                ProgramViewHolder2.createWithActionButton(
                    parent,
                    this,
                    DateFormatStyle.TIME_ONLY,
                    displayBanner = true
                )
            }
            1 -> ShimmerViewHolder(
                parent.inflate(BrileDorLayoutIds.shimmerItem)
            )
            Int.MAX_VALUE -> HeaderViewHolder.create(parent)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onItemClicked(program: Program) {
        // The index counts programs only, so it matches allPrograms. For example, items [header,
        // A, header, B] give index 1 for B.
        val allPrograms = items.filterIsInstance<Program>()
        val indexOfAll = allPrograms.indexOf(program)
        // A program that indexOf cannot find in the current items, compared by equals, is ignored.
        if (indexOfAll < 0) return
        callbacks.onProgramClicked(
            program = program,
            allProgram = allPrograms,
            index = indexOfAll
        )
    }

    interface Callbacks {
        fun onBookmarkClick(program: Program)
        fun onProgramClicked(program: Program, allProgram: List<Program>, index: Int)
    }

    private companion object
}
