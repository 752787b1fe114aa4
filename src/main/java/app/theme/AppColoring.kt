package app.theme

import com.dravono.apps.core.ui.utils.ViewUtils

/**
 * Theme coloring made of three colors: primary, secondary and text.
 *
 * Each color is held as a color int.
 */
data class AppColoring(
    val primaryColor: Int,
    val secondaryColor: Int,
    val textColor: Int
) {
    /**
     * Shows each color as a hex string rather than a raw int.
     */
    override fun toString(): String {
        return "AppColoring [primaryColor: ${ViewUtils.toHexString(primaryColor)}, " +
            "secondaryColor: ${ViewUtils.toHexString(secondaryColor)}, " +
            "textColor: ${ViewUtils.toHexString(textColor)}]"
    }
}
