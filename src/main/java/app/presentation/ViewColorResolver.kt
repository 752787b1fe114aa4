/*
 * Turns an optional color string into a color int. A null string uses the coloring's primary
 * color; otherwise parseColorOr gets that color as fallback. Theme adjustments are applied last.
 */
package app.presentation

import app.theme.AppColoringManager
import com.dravono.apps.core.common.parseColorOr

class ViewColorResolver(private val appColoringManager: AppColoringManager) {

    fun resolveColor(viewColor: String?): Int =
        appColoringManager.withThemeAdjustments(viewColor.resolveViewColorOrDefault())

    fun String?.resolveViewColorOrDefault() =
        appColoringManager.getColoring().primaryColor.let { defaultColor ->
            this?.parseColorOr(defaultColor) ?: defaultColor
        }
}
