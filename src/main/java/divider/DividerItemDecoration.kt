/*
 * Builds a solid-colour divider from a spec and draws it below chosen RecyclerView rows.
 * getItemOffsets reserves the divider's height under each chosen row, and onDraw paints into that
 * gap. Both therefore use the same predicate and the drawable's intrinsic height.
 */
package divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/** A list divider's look: its colour and its height in pixels. */
data class DividerSpec(@ColorInt val color: Int, val heightPx: Float)

/** Makes the divider drawable from its spec. */
class DividerFactory {
    fun create(spec: DividerSpec): Drawable = GradientDrawable().apply {
        setColor(spec.color)
        // A width of 0 leaves the width to the bounds that onDraw sets. The height is at least 1
        // px, so a spec of 0.4 px, which truncates to 0, still draws a 1 px line.
        setSize(0, maxOf(1, spec.heightPx.toInt()))
    }
}

/** Draws the divider under each item whose adapter position passes [hasDivider]. */
class DividerItemDecoration(
    private val divider: Drawable,
    private val hasDivider: (Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no gap.
        if (position != RecyclerView.NO_POSITION && hasDivider(position)) outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !hasDivider(position)) continue
            // The divider starts below the child's bottom margin, inside the gap added by
            // getItemOffsets, and spans the list between its left and right padding.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
