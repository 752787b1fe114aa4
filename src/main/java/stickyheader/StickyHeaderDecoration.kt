/*
 * Draws a sticky header over the top of a RecyclerView after the items are drawn. On each
 * onDrawOver it asks the provider for the header of the first visible child, then measures it and
 * lays it out at the top. It then finds the child under the header's bottom edge. If that child is
 * itself a header, the current header is shifted up so the next one pushes it out of view.
 * Otherwise the current header is drawn in place.
 */
package stickyheader

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.getChildMeasureSpec
import androidx.recyclerview.widget.RecyclerView

open class StickyHeaderDecoration(private val stickyHeaderProvider: StickyHeaderProvider) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val currentHeader: View = findStickyHeader(parent) ?: return

        layoutHeader(parent, currentHeader)

        val childInContact: View = findChildAtContactPoint(parent, currentHeader.bottom) ?: return

        findHeaderPosition(childInContact, parent)?.let { headerPosition ->
            if (stickyHeaderProvider.isHeader(headerPosition, parent)) {
                drawHeader(canvas, currentHeader, childInContact)
            } else {
                currentHeader.draw(canvas)
            }
        } ?: currentHeader.draw(canvas)
    }

    private fun drawHeader(canvas: Canvas, currentHeader: View, nextHeader: View) {
        // Example: a 40px header and a next header whose top is at 25 give -15. The current header
        // is then drawn 15px above the list top and ends where the next header starts.
        val yTranslation = nextHeader.top.toFloat() - currentHeader.height
        val saveCount = canvas.save()
        canvas.translate(0f, yTranslation)
        try {
            currentHeader.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    private fun layoutHeader(parent: ViewGroup, view: View) {
        //specs for parent (RecyclerView)
        val widthSpec = makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY)
        // Height is left unconstrained so the header takes its own measured height.
        val heightSpec = makeMeasureSpec(parent.getHeight(), MeasureSpec.UNSPECIFIED)

        //specs for children (headers)
        val childWidthSpec = getChildMeasureSpec(widthSpec,
            parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width)

        val childHeightSpec = getChildMeasureSpec(heightSpec,
            parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height)

        view.measure(childWidthSpec, childHeightSpec)
        // Laid out at the origin, so its bottom equals the measured height and the header sits at
        // the top of the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight())
    }

    private fun findHeaderPosition(view: View, parent: RecyclerView): Int? {
        val headerPosition = parent.getChildAdapterPosition(view)
        return if(headerPosition == -1) null else headerPosition
    }

    private fun findChildAtContactPoint(parent: RecyclerView, contactPointY: Int): View? {
        var ret: View? = null
        val frame = Rect()

        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, frame)

            // Picks the first child whose decorated bounds span the y coordinate, with the top
            // inclusive and the bottom exclusive.
            if (frame.bottom > contactPointY) {
                if (frame.top <= contactPointY) {
                    ret = child
                    break
                }
            }
        }
        return ret
    }

    private fun findFirstChildHeaderPosition(parent: RecyclerView): Int? = parent.getChildAt(0)?.let { firstChild ->
        findHeaderPosition(firstChild, parent)
    }

    private fun findStickyHeader(parent: RecyclerView): View? = findFirstChildHeaderPosition(parent)?.let { headerPosition ->
        stickyHeaderProvider.getHeaderView(headerPosition, parent)
    }
}
