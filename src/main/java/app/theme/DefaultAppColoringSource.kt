/*
 * Supplies a fixed coloring built once from the light palette, with primary, secondary and primary
 * text converted to ARGB ints. getColoring returns that same instance on each call, whatever the
 * theme mode.
 */
package app.theme

import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import theme.lightColors

class DefaultAppColoringSource : AppColoringSource {

    private val coloringState = MutableLiveData<AppColoring>()
    private val coloring: AppColoring

    init {
        val newColors = lightColors()
        coloring = AppColoring(
            newColors.primary.toArgb(),
            newColors.secondary.toArgb(),
            newColors.textPrimary.toArgb()
        )
    }

    override fun getColoring(): AppColoring {
        return coloring
    }

    override fun getColoringState(): LiveData<AppColoring> {
        return coloringState
    }
}
