/*
 * Shows a sticky-header list of program items in RecyclerView holders. Each item subtype maps to a
 * view type, and the view type picks which holder is created and how it is bound. Grouping and
 * program format are settings for the whole adapter, read when holders are created, and changing
 * either refreshes the whole list. Clicks, visibility reports and scroll-edge events from holders
 * are forwarded to the ProgramListCallbacks passed in.
 */
package app.program.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.presentation.LayoutIds
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.core.ui.utils.inflate
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder
import ui.date.format.DateFormatStyle

internal class ProgramListAdapter(
    private val callbacks: ProgramListCallbacks,
    private val dateFormat: DateFormatStyle = DateFormatStyle.TIME_ONLY,
) : BaseStickyAdapter<ProgramListItem, RecyclerView.ViewHolder>(), ProgramViewHolder2.Callback,
    HorizontalProgramGroupViewHolder.Callbacks {

    private companion object

    // Their setters are renamed, or they would clash with setGrouped and setProgramFormat below.
    @set:JvmName("storeGrouped")
    private var isGrouped = false
    /**
     * Read only in onCreateViewHolder. ON_DEMAND switches program rows to the holder with an
     * action button.
     */
    @set:JvmName("storeProgramFormat")
    private var programFormat = ProgramFormat.UNKNOWN

    /**
     * Two groups never count as the same item, so a diff replaces a group rather than matching it.
     * All other pairs use the base class check.
     */
    override fun areItemsTheSame(oldItem: ProgramListItem, newItem: ProgramListItem): Boolean {
        return if (oldItem is HorizontalProgramGroup && newItem is HorizontalProgramGroup) false else {
            super.areItemsTheSame(oldItem, newItem)
        }
    }

    override fun areContentsTheSame(oldItem: ProgramListItem, newItem: ProgramListItem): Boolean {
        // For groups this branch is not reached through areItemsTheSame, which already returns
        // false. Other items compare by equality, so a changed field under the same id counts as
        // changed.
        return if (oldItem is HorizontalProgramGroup && newItem is HorizontalProgramGroup) true else {
            oldItem == newItem
        }
    }

    /**
     * Notifies only when the value really changes, so repeated calls with the same value trigger
     * no refresh.
     */
    fun setGrouped(value: Boolean) {
        if (isGrouped != value) {
            isGrouped = value
            notifyDataSetChanged()
        }
    }

    fun setProgramFormat(value: ProgramFormat) {
        if (programFormat != value) {
            programFormat = value
            notifyDataSetChanged()
        }
    }

    /**
     * Receives clicks, visibility reports and scroll-edge events. onRetry and onLoadMore do
     * nothing unless overridden.
     */
    interface ProgramListCallbacks {
        fun onProgramClick(program: Program)
        fun onProgramVisible(
            program: Program,
            allProgram: List<Program>,
            index: Int,
        )

        fun onRetry() {}

        fun onLoadMore() {}

        /**
         * By default a viewed program is reported as visible, so implementers that do not override
         * this get onProgramVisible for both paths.
         */
        fun onProgramViewed(program: Program, allSessions: List<Program>, index: Int) {
            onProgramVisible(program, allSessions, index)
        }
    }

    override fun onProgramClicked(program: Program) {
        callbacks.onProgramClick(program)
    }

    /**
     * These type numbers must match the cases in onCreateViewHolder. Headers use Int.MAX_VALUE.
     */
    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        return when (data) {
            is Program -> 1
            is UnknownItem -> 2
            is HeaderItem -> Int.MAX_VALUE
            is HorizontalProgramGroup -> 3
        }
    }

    /**
     * Releasing the scroll edge asks for a retry, while reaching it asks for more items.
     */
    override fun onScrollEdgeReleased() {
        callbacks.onRetry()
    }

    override fun onScrollEdgeReached() {
        callbacks.onLoadMore()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val data = items[position]) {
            is Program -> {
                val viewHolder = holder as ProgramViewHolder2
                viewHolder.bind(data, coloring)
                // The separator is hidden on the first row and on any row where
                // isStickyPosition(position - 1) is true. It is shown on every other row. For
                // example, position 0 always hides it.
                viewHolder.topSeparator.visibility = if (position > 0 && !isStickyPosition(position - 1)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            is HeaderItem -> {
                val headerHolder = holder as HeaderViewHolder
                headerHolder.bind(data, coloring)
            }

            is UnknownItem -> {
                val skeletonHolder = holder as ShimmerViewHolder
                skeletonHolder.showShimmer()
            }

            is HorizontalProgramGroup -> {
                val programGroupViewholder = holder as HorizontalProgramGroupViewHolder
                programGroupViewholder.bind(data, coloring)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // ON_DEMAND takes precedence over grouping. These rows get the action-button holder
            // with true as the last argument, and isGrouped is not passed.
            1 -> if (programFormat == ProgramFormat.ON_DEMAND) {
                ProgramViewHolder2.createWithActionButton(parent, this, dateFormat, true)
            } else {
                ProgramViewHolder2.createViewHolder(parent, this, dateFormat, isGrouped)
            }

            2 -> {
                val view = parent.inflate(LayoutIds.SHIMMER_ITEM)
                ShimmerViewHolder(view)
            }

            3 -> HorizontalProgramGroupViewHolder.create(parent, this, isGrouped)
            // Any other type number throws rather than returning the wrong holder.
            Int.MAX_VALUE -> HeaderViewHolder.Factory.create(parent)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Forwards through onProgramViewed, so with the default implementation this ends in
     * onProgramVisible.
     */
    override fun onProgramSelected(program: Program, allProgram: List<Program>, index: Int) {
        callbacks.onProgramViewed(program, allProgram, index)
    }

    /**
     * Looks the program up among Program items only, so the index skips headers, groups and
     * placeholders. For example, in [Header, A, Header, B], clicking B reports index 1 of [A, B].
     * A program not found in the list is ignored.
     */
    override fun onItemClicked(program: Program) {
        val onlyPrograms = items.filterIsInstance<Program>()
        val index = onlyPrograms.indexOf(program)
        if (index < 0) {
            return
        }
        callbacks.onProgramVisible(program, onlyPrograms, index)
    }
}
