/*
 * Maps the API planning-list display mode one to one onto SessionDisplayMode. The exhaustive when
 * means a new API constant must be handled here.
 */
package eventview

import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode

class SessionDisplayModeConverter {
    fun toDisplayMode(mode: Core_EventPlanningListViewDisplayMode): SessionDisplayMode? {
        return when(mode) {
            Core_EventPlanningListViewDisplayMode.LIST -> SessionDisplayMode.LIST
            Core_EventPlanningListViewDisplayMode.LIVE -> SessionDisplayMode.LIVE
            Core_EventPlanningListViewDisplayMode.GRID -> SessionDisplayMode.GRID
            // UNKNOWN__ gives null, which VideoEventView then receives as its display mode.
            Core_EventPlanningListViewDisplayMode.UNKNOWN__ -> null
        }
    }
}
