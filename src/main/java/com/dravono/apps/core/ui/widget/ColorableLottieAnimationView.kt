/*
 * Recolors a Lottie animation at runtime from an AppColoring. applyColoring registers a
 * color-filter value callback for every key path in two fixed lists. Layers under a "primary"
 * group get the primary color, and layers under "secondary" get the secondary color. The lists
 * repeat the same group names under zero to three "composition" levels, so groups nested at any of
 * those depths are covered.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import app.theme.AppColoring

class ColorableLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LottieAnimationView(context, attrs, defStyle) {

    fun applyColoring(coloring: AppColoring) {
        // One callback object per color is shared by all key paths of that color.
        val primaryColorFilter = LottieValueCallback<ColorFilter>(SimpleColorFilter(coloring.primaryColor))
        val secondaryColorFilter = LottieValueCallback<ColorFilter>(SimpleColorFilter(coloring.secondaryColor))

        // Key paths that match no layer in the loaded animation leave it unchanged, so listing
        // extra depths does no harm.
        primaryLayers.forEach { keyPath ->
            addValueCallback(
                keyPath,
                LottieProperty.COLOR_FILTER,
                primaryColorFilter
            )
        }
        secondaryLayers.forEach { keyPath ->
            addValueCallback(
                keyPath,
                LottieProperty.COLOR_FILTER,
                secondaryColorFilter
            )
        }

    }

    private companion object {
        /**
         * Unlike the secondary list, this one includes paths with no "composition" prefix and one
         * path with an extra "stroke", "group" pair.
         */
        val primaryLayers: Array<KeyPath> = arrayOf(
            KeyPath("primary", "fill_group", "Fond 1"),
            KeyPath("primary", "stroke", "group", "Contour 1"),
            KeyPath("primary", "stroke_group", "Contour 1"),
            KeyPath("composition", "primary", "fill_group", "Fond 1"),
            KeyPath("composition", "primary", "stroke_group", "Contour 1"),
            KeyPath("composition", "composition", "primary", "fill_group", "Fond 1"),
            KeyPath("composition", "composition", "primary", "stroke_group", "Contour 1"),
            KeyPath("composition", "composition", "composition", "primary", "fill_group", "Fond 1"),
            KeyPath("composition", "composition", "composition", "primary", "stroke_group", "Contour 1")
        )

        /**
         * No entry starts at "secondary" directly, so a top-level secondary group is not
         * recolored.
         */
        val secondaryLayers: Array<KeyPath> = arrayOf(
            KeyPath("composition", "secondary", "fill_group", "Fond 1"),
            KeyPath("composition", "secondary", "stroke_group", "Contour 1"),
            KeyPath("composition", "composition", "secondary", "fill_group", "Fond 1"),
            KeyPath(
                "composition",
                "composition",
                "secondary",
                "stroke_group",
                "Contour 1"
            ),
            KeyPath(
                "composition",
                "composition",
                "composition",
                "secondary",
                "fill_group",
                "Fond 1"
            ),
            KeyPath(
                "composition",
                "composition",
                "composition",
                "secondary",
                "stroke_group",
                "Contour 1"
            ),
        )
    }
}
