/*
 * Lays VideoItem tiles into a FlexboxLayout by hand, reusing child views by index and keeping a
 * VideoTileHolder in each child's tag. setItems compares the new list with the old one. A size
 * change schedules a full refresh posted to the container, while equal sizes rebind only the
 * positions whose item changed. attach must run before any other call, because the container is
 * lateinit and attach also applies the theme coloring, which may schedule the first refresh.
 */
package chat.video.ui

import android.content.Context
import androidx.core.view.updatePadding
import com.google.android.flexbox.FlexboxLayout
import com.dravono.apps.core.ui.utils.appColoring
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.chat.video.VideoItem
import databinding.VideoItemBinding
import kotlin.math.ceil
import app.theme.AppColoring
import timber.log.Timber

class VideoGridController {
    private lateinit var container: FlexboxLayout
    private var coloring = AppColoring(0, 0, 0)
    private var items: List<VideoItem> = emptyList()

    private val context: Context get() = container.context

    private fun bindItemAt(position: Int, item: VideoItem) {
        Timber.d("Creating view at position: $position, $item")
        // Reuses the child already at this index, or else inflates one and inserts it there;
        // refresh binds positions from 0 upward, so insertion keeps children in item order.
        val itemView = container.getChildAt(position) ?: run {
            val binding = VideoItemBinding.inflate(container.layoutInflater, container, false)
            container.addView(binding.root, position)
            binding.root
        }

        // Columns are 1 for up to 2 items, 2 for up to 6, else 3, and rows round up: 5 items give
        // 2 columns and ceil(5 / 2) = 3 rows, each a third of the container height.
        val columnCount = when {
            items.size <= 2 -> 1
            items.size <= 6 -> 2
            else -> 3
        }

        val rowCount = ceil(items.size / columnCount.toFloat()).toInt()
        val height = (1.0 * container.height / rowCount).toInt()

        // Narrow the tiles when a full column share would be wider than a row is high
        var percent = 1f / columnCount.toFloat()
        if (container.width * percent > height) {
            // E.g. a 1000 x 600 container with 5 items has 200 px rows, and a half-width share of
            // 500 px exceeds that, so the basis drops to 200 / 1000 = 0.2.
            percent = height / container.width.toFloat()
        }

        // A lone tile fills the container edge to edge; with more tiles each gets 4 dp padding on
        // every side.
        val margin = if (items.size > 1) context.dpToPx(4f) else 0

        itemView.updatePadding(margin, margin, margin, margin)
        val layoutParams = itemView.layoutParams as FlexboxLayout.LayoutParams
        layoutParams.flexBasisPercent = percent
        itemView.layoutParams = layoutParams

        // The holder is cached in the view tag, so each child creates its binding only once
        // however often it is rebound.
        val holder = (itemView.tag as? VideoTileHolder ?: run {
            val binding = VideoItemBinding.bind(itemView)
            VideoTileHolder(binding)
        }).also {
            itemView.tag = it
        }
        holder.bind(position, item, coloring)
    }

    /**
     * Binds every item in order, then trims surplus children from the end, so afterwards the
     * container has exactly one child per item.
     */
    private fun refreshChildren(controller: VideoGridController) {
        controller.items.forEachIndexed { index, item ->
            controller.bindItemAt(index, item)
        }
        val toRemove = controller.container.childCount - controller.items.size
        if (toRemove > 0) {
            controller.container.removeViews(controller.items.size, toRemove)
        }
    }

    /**
     * Runs before setItems replaces items, so bindItemAt below still sizes tiles from the old
     * list; with equal sizes this gives the same layout.
     */
    private fun diffItems(old: List<VideoItem>, list: List<VideoItem>) {
        if (old.size != list.size) {
            scheduleRefresh()
        } else {
            list.forEachIndexed { idx, item ->
                if (!item.isSameAs(old[idx])) {
                    val holder = container.getChildAt(idx)?.tag as? VideoTileHolder
                    if (holder == null) {
                        // An index equal to childCount still binds in place, because bindItemAt
                        // inflates and appends the missing child; only an index beyond that falls
                        // back to a full refresh.
                        if (idx > container.childCount) scheduleRefresh() else bindItemAt(idx, item)
                    } else {
                        holder.bind(idx, item, coloring)
                    }
                }
            }
        }
    }

    fun attach(container: FlexboxLayout) {
        this.container = container
        setColoring(context.appColoring())
    }

    fun getItemCount() = items.size

    /**
     * Removing every child also drops their tagged holders, so the posted refresh inflates fresh
     * tiles for the current items.
     */
    fun clear() {
        container.removeAllViews()
        scheduleRefresh()
    }

    fun scheduleRefresh() {
        // The refresh reads items when the posted runnable runs, not when it is scheduled, so each
        // queued rebuild uses the newest list.
        container.post {
            refreshChildren(this)
        }
    }

    fun setColoring(value: AppColoring) {
        // Only a changed coloring triggers a refresh; setting an equal value again does nothing.
        if (value != coloring) {
            coloring = value
            scheduleRefresh()
        }
    }

    fun setItems(value: List<VideoItem>) {
        diffItems(items, value)
        items = value
    }
}
