/*
 * Gives every item the same fixed offsets on all four sides, whatever its position. Offsets add
 * up, so two stacked items with top 4 px and bottom 4 px end up 8 px apart. The Context
 * constructor converts dp to pixels once, at construction, through dpToPx.
 */
package app.recycler

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.dpToPx

class SpacingItemDecoration(
    @Px private val topInPx: Int = 0,
    @Px private val leftInPx: Int = 0,
    @Px private val rightInPx: Int = 0,
    @Px private val bottomInPx: Int = 0,
) : RecyclerView.ItemDecoration() {

    constructor(
        context: Context,
        topInDp: Float = 0f,
        leftInDp: Float = 0f,
        rightInDp: Float = 0f,
        bottomInDp: Float = 0f,
    ) : this(
        topInPx = context.dpToPx(topInDp),
        leftInPx = context.dpToPx(leftInDp),
        rightInPx = context.dpToPx(rightInDp),
        bottomInPx = context.dpToPx(bottomInDp)
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        outRect.top = topInPx
        outRect.left = leftInPx
        outRect.right = rightInPx
        outRect.bottom  = bottomInPx
    }

}
