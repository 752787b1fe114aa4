/*
 * Draws a full-size colored overlay and cuts rounded, transparent holes over chosen views so they
 * stand out. focusOnViews turns each ViewToFocus into a rectangle in this view's own coordinates,
 * stores the list and fades the overlay in. onDraw then fills the color and clears each rectangle
 * with the CLEAR paint. clearMaskWithAnimation shows the overlay with no holes, and hideMask fades
 * it out.
 */
package com.dravono.apps.feature.meetings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dravono.apps.core.ui.utils.ViewUtils

internal class MaskOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val overlayColor = ContextCompat.getColor(context, MeetingColors.colorOne)

    // Clears the overlay where the focused rectangles are drawn
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        elevation = resources.getDimension(MeetingDimens.dimenFour)
        // A hardware layer keeps the CLEAR transfer mode erasing only within this view's layer, so
        // the holes show the content underneath rather than a black area.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Replaced as a whole by setMaskRectangles; an empty list means the overlay has no holes.
     */
    private var maskRectangles: List<MaskRectangle> = emptyList()

    /**
     * Positive padding shrinks the hole inside the view's bounds; a negative value enlarges it.
     */
    class ViewToFocus(
        val view: View,
        val horizontalPaddingInPx: Int,
        val verticalPaddingInPx: Int,
        val cornerRadiusInPx: Int
    )

    private class MaskRectangle(
        val rectangle: RectF,
        val radiusInPx: Float
    )

    /**
     * Subtracts this view's window position so the rectangle ends up in local coordinates.
     * Example: a view at window (100, 300) with size 200 x 80, this overlay at (0, 50), and
     * padding 10 and 5 gives left 110, top 255, right 290, bottom 325.
     */
    private fun calculateFocusRect(
        viewToFocusOn: View,
        currentViewShiftX: Int,
        currentViewShiftY: Int,
        horizontalPadding: Int,
        verticalPadding: Int
    ): RectF {
        val point = IntArray(2)
        viewToFocusOn.getLocationInWindow(point)

        val shiftedX = point[0] - currentViewShiftX
        val shiftedY = point[1] - currentViewShiftY

        val shiftedWidth = viewToFocusOn.width - horizontalPadding * 2
        val shiftedHeight = viewToFocusOn.height - verticalPadding * 2

        val shiftedStartX = shiftedX + horizontalPadding
        val shiftedStartY = shiftedY + verticalPadding
        return RectF(
            shiftedStartX.toFloat(),
            shiftedStartY.toFloat(),
            shiftedStartX.toFloat() + shiftedWidth,
            shiftedStartY.toFloat() + shiftedHeight
        )
    }

    private fun setMaskRectangles(value: List<MaskRectangle>) {
        maskRectangles = value
        // postInvalidate schedules onDraw from any thread.
        postInvalidate()
    }

    fun hideMask() {
        ViewUtils.fadeOut(this)
    }

    fun clearMaskWithAnimation() {
        // Emptying the list first makes the overlay fade in as a solid cover with no holes.
        setMaskRectangles(emptyList())
        ViewUtils.fadeIn(this, animationDurationInMs = 200L)
    }

    fun focusOnView(viewToFocus: ViewToFocus) {
        focusOnViews(listOf(viewToFocus))
    }

    fun focusOnViews(viewsInfoToFocusOn: List<ViewToFocus>) {
        val point = IntArray(2)
        // In window coordinates, as the focused views are measured.
        this.getLocationInWindow(point)
        val maskRectangles = viewsInfoToFocusOn.map { viewToFocus ->
            val rect = calculateFocusRect(
                viewToFocus.view,
                point[0],
                point[1],
                viewToFocus.horizontalPaddingInPx,
                viewToFocus.verticalPaddingInPx
            )
            MaskRectangle(rect, viewToFocus.cornerRadiusInPx.toFloat())
        }
        setMaskRectangles(maskRectangles)
        ViewUtils.fadeIn(this, 200L)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawColor(overlayColor)

        maskRectangles.forEach {
            canvas.drawRoundRect(
                it.rectangle,
                it.radiusInPx,
                it.radiusInPx,
                maskPaint
            )
        }
    }

    private companion object
}
