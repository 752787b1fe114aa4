/*
 * Renders a HorizontalProgramGroup as a horizontally scrolling, snapping row of program cards
 * inside one list item. The holder owns a nested ProgramAdapter and serves as its callback,
 * forwarding card clicks and selections to the outer Callbacks unchanged. Layout manager, spacing,
 * snapping and touch tracking are set up once in init, and bind only swaps coloring, header and
 * items, so a recycled holder keeps the same nested RecyclerView. A touch listener watches drags
 * and tells Callbacks whether the strip is at an end, without consuming any event.
 */
package app.program.list

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import app.presentation.ColorIds
import app.recycler.BaseViewHolder
import app.recycler.SpacingItemDecoration
import app.theme.AppColoring
import com.dravono.apps.core.ui.base.recycler.CenterItemLayoutManager
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setTextOrHide
import databinding.ItemHorizontalProgramGroupBinding

class HorizontalProgramGroupViewHolder private constructor(
    private val binding: ItemHorizontalProgramGroupBinding,
    val callbacks: Callbacks,
    displayBanner: Boolean
) :
    BaseViewHolder<HorizontalProgramGroup>(binding.root),
    ProgramAdapter.ProgramAdapterCallbacks {

    private val adapter: ProgramAdapter =
        ProgramAdapter(
            callbacks = this,
            displayBanner = displayBanner
        )

    /**
     * Read from the window's default display on each access, and 0 when the system service is not
     * a WindowManager.
     */
    private val screenWidth: Int
        get() {
            return (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.width
                ?: 0
        }

    init {
        val spacing = context.dpToPx(1f)
        val itemSpacing = context.dpToPx(4f)
        // For example, on a 1080 px wide screen where itemSpacing is 12 px this gives 1080 - 12 *
        // 8 = 984 px, which is passed as the layout manager's offset.
        val itemWidth = screenWidth - (itemSpacing * MAX_ITEM_SPAN)

        val layoutManager = CenterItemLayoutManager(
            context = context,
            itemWidth = screenWidth,
            offset = itemWidth,
            leftPadding = itemSpacing * 2
        )

        binding.recycler.adapter = adapter
        // After the layout manager is set, change animations are switched off so that rebinding a
        // card already on screen does not crossfade; the cast fails if the animator is not a
        // SimpleItemAnimator.
        binding.recycler.layoutManager = layoutManager
        (binding.recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recycler.addItemDecoration(
            SpacingItemDecoration(
                topInPx = itemSpacing,
                leftInPx = spacing,
                rightInPx = spacing,
                bottomInPx = itemSpacing,
            )
        )
        // The snap helper settles the strip on the item nearest the center after a drag or fling,
        // while the touch listener below only observes.
        LinearSnapHelper().attachToRecyclerView(binding.recycler)
        binding.recycler.addOnItemTouchListener(
            CenterSnapTouchListener(
                layoutManager,
                this
            )
        )
    }

    override fun onProgramClicked(program: Program) {
        callbacks.onProgramClicked(program)
    }

    override fun onProgramSelected(
        program: Program,
        allProgram: List<Program>,
        index: Int
    ) {
        callbacks.onProgramSelected(program, allProgram, index)
    }

    override fun bind(item: HorizontalProgramGroup, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.header.setTextOrHide(item.title)
        // The adapter hands this coloring to every card it binds.
        adapter.coloring = coloring
        adapter.setItems(item.program)
        binding.icon.visibility = View.VISIBLE
        binding.header.setTextColor(
            context.getColorCompat(
                ColorIds.PRIMARY_TEXT
            )
        )
    }

    interface Callbacks {
        fun onProgramClicked(program: Program)

        fun onProgramSelected(
            program: Program,
            allProgram: List<Program>,
            index: Int
        )

        fun onScrollEdgeReleased()

        fun onScrollEdgeReached()
    }

    // Reports to the callbacks whether a horizontal drag has hit either end of the list.
    private class CenterSnapTouchListener(
        private val layoutManager: CenterItemLayoutManager,
        private val holder: HorizontalProgramGroupViewHolder
    ) : RecyclerView.OnItemTouchListener {
        /**
         * Holds the X of the ACTION_DOWN that started the gesture; each move is compared against
         * this point, not against the previous move.
         */
        private var lastTouchX: Int = 0

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = e.x.toInt()
                }
                MotionEvent.ACTION_UP -> {
                    lastTouchX = 0
                    holder.callbacks.onScrollEdgeReached()
                }
                MotionEvent.ACTION_MOVE -> {
                    // A finger left of where it went down counts as going right, e.g. down at 500
                    // and now at 420 gives goingRight true.
                    val goingRight = e.x < lastTouchX
                    val disable = when {
                        // With 6 cards, the edge counts as reached going right once position 5 is
                        // fully visible, and going left once position 0 is.
                        goingRight && layoutManager.findLastCompletelyVisibleItemPosition() == holder.adapter.itemCount - 1 -> true
                        !goingRight && layoutManager.findFirstCompletelyVisibleItemPosition() == 0 -> true
                        else -> false
                    }
                    if (disable) {
                        holder.callbacks.onScrollEdgeReached()
                    } else {
                        holder.callbacks.onScrollEdgeReleased()
                    }
                }
            }
            // Returning false leaves every event to the RecyclerView, so onTouchEvent below is
            // never called for this gesture.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }

    companion object {

        /**
         * Multiplied by the 4 dp item spacing, then subtracted from the screen width to get the
         * layout manager's offset.
         */
        private const val MAX_ITEM_SPAN = 8

        /**
         * Inflates the row without attaching it to parent, because RecyclerView attaches holders
         * itself.
         */
        fun create(
            parent: ViewGroup,
            callbacks: Callbacks,
            displayBanner: Boolean
        ): HorizontalProgramGroupViewHolder {
            val view = ItemHorizontalProgramGroupBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
            return HorizontalProgramGroupViewHolder(
                view,
                callbacks,
                displayBanner
            )
        }
    }
}
