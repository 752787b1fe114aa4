package app.community.display

import app.presentation.ViewColorResolver
import com.dravono.apps.feature.community.event.details.ViewMode

/**
 * This class holds the logic to resolve a color depending on the view mode.
 */
class DisplayModeColorResolver(
    private val viewColorResolver: ViewColorResolver,
) {

    /**
     * The when covers every ViewMode, so a new mode will not compile until it gets a branch here.
     */
    fun resolveColor(displayMode: ViewMode, colorFromTheView: String?): Int {
        return when (displayMode) {
            ViewMode.LIST -> viewColorResolver.resolveColor(colorFromTheView)
            ViewMode.GRID -> with(viewColorResolver) { colorFromTheView.resolveViewColorOrDefault() }
        }
    }
}
