/*
 * Translates three API view-mode enums into the app's LayoutMode, each mapping LIST, GRID and
 * UNKNOWN__ to the same-named layout.
 */
package app.mapper

import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewModeEnum
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewModeEnum
import com.dravono.apps.android.coreapi.type.Core_ViewModeEnum
import products.model.LayoutMode

class ViewModeMapper {

    fun mapExhibitorViewMode(viewMode: Core_EventExhibitorListViewModeEnum): LayoutMode {
        // Using when as an expression over every constant needs no else, so a new enum constant
        // stops compilation until it is mapped here.
        return when (viewMode) {
            Core_EventExhibitorListViewModeEnum.LIST -> LayoutMode.LIST
            Core_EventExhibitorListViewModeEnum.GRID -> LayoutMode.GRID
            // UNKNOWN__ becomes LayoutMode.UNKNOWN rather than falling back to a list or grid.
            Core_EventExhibitorListViewModeEnum.UNKNOWN__ -> LayoutMode.UNKNOWN
        }
    }

    fun mapEventPeopleViewMode(viewMode: Core_EventPeopleListViewModeEnum): LayoutMode {
        return when (viewMode) {
            Core_EventPeopleListViewModeEnum.LIST -> LayoutMode.LIST
            Core_EventPeopleListViewModeEnum.GRID -> LayoutMode.GRID
            Core_EventPeopleListViewModeEnum.UNKNOWN__ -> LayoutMode.UNKNOWN
        }
    }

    fun mapViewMode(viewMode: Core_ViewModeEnum): LayoutMode {
        return when (viewMode) {
            Core_ViewModeEnum.LIST -> LayoutMode.LIST
            Core_ViewModeEnum.GRID -> LayoutMode.GRID
            Core_ViewModeEnum.UNKNOWN__ -> LayoutMode.UNKNOWN
        }
    }
}
