/*
 * Builds the export list item for one view data entry, choosing its color by display mode.
 */
package app.community.display

import app.tweets.state.ExportItemModel
import com.dravono.apps.feature.community.event.details.ViewMode
import eventview.BaseViewData

/**
 * This class maps a `BaseViewData` to a `ExportItemModel` following the view mode.
 */
class ViewDataMapper(
    private val resolver: DisplayModeColorResolver
) {

    fun map(viewData: BaseViewData, displayMode: ViewMode): ExportItemModel {
        val color = resolver.resolveColor(displayMode, viewData.hexColor)
        // A missing name becomes an empty label; the other fields pass through as they are.
        return ExportItemModel(
            id = viewData.id,
            label = viewData.name ?: "",
            colorInt = color,
            iconUrl = viewData.iconUrl,
            backgroundImageUrl = viewData.backgroundImageUrl
        )
    }
}
