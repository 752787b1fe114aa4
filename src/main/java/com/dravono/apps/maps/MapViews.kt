package com.dravono.apps.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.SearchView
import app.theme.AppColoring
import com.quadarix.core.MPDirectionsRenderer
import com.quadarix.core.MPRoute

/** The toolbar's search item and its search view. */
data class MenuAndSearch(val menuItem: MenuItem, val searchView: SearchView)

/** The route drawn on the map, with the renderer that draws it. */
data class RenderedRoute(val renderer: MPDirectionsRenderer, val route: MPRoute)

/** Rounds a view's top corners (the bottom sheet's). */
class RoundedOutlineFactory {
    fun create(radius: Int): ViewOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The rectangle reaches below the view, so only the top corners show rounded.
            outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
        }
    }
}

/** The colours that the map draws its locations in: normal, selected, and their labels. */
object MapDisplayRules {
    var normalColor: Int = 0
        private set
    var selectedColor: Int = 0
        private set
    var selectedTextColor: String = "#000000"
        private set
    var areaTextColor: String = "#000000"
        private set

    fun setColors(normalColorResourceId: Int, selectedColorResourceId: Int, selectedTextColor: String, areaTextColor: String) {
        normalColor = normalColorResourceId
        selectedColor = selectedColorResourceId
        this.selectedTextColor = selectedTextColor
        this.areaTextColor = areaTextColor
    }
}

/** The place's marker in the details sheet: a dot in the app's secondary colour. */
class PlaceMarkerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColoring(coloring: AppColoring) {
        paint.color = coloring.secondaryColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
