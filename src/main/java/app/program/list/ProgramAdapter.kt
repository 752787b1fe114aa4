/*
 * Adapter for the cards of one horizontal strip. Each ProgramViewHolder it creates shares one
 * callback object, which looks up the card's position before reporting a selection upward.
 */
package app.program.list

import android.view.ViewGroup
import app.recycler.BaseListAdapter

class ProgramAdapter(
    private val callbacks: ProgramAdapterCallbacks,
    private val displayBanner: Boolean,
) : BaseListAdapter<Program, ProgramViewHolder>() {

    private val callbacksImpl = object : ProgramViewHolder.ProgramViewHolderCallbacks {
        override fun onProgramClicked(program: Program) {
            callbacks.onProgramClicked(program)
        }

        override fun onProgramItemClicked(program: Program) {
            // indexOf matches by equality and returns the first match, or -1 when the program is
            // no longer in items.
            val index = items.indexOf(program)
            callbacks.onProgramSelected(program, items, index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        return ProgramViewHolder.create(
            parent,
            callbacksImpl,
            displayBanner,
        )
    }

    override fun onBindViewHolder(
        holder: ProgramViewHolder,
        position: Int,
    ) {
        val item = items[position]
        // coloring is whatever the owner last assigned, so it has to be set before cards are
        // bound.
        holder.bind(item, coloring)
    }

    interface ProgramAdapterCallbacks {
        fun onProgramClicked(program: Program)

        fun onProgramSelected(
            program: Program,
            allProgram: List<Program>,
            index: Int,
        )
    }
}
