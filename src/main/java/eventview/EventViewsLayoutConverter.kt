/*
 * Maps the API layout enum to ViewMode, and UNKNOWN__ gives null. The when has no else, so a new
 * API constant must be added here before the code compiles.
 */
package eventview

import app.event.ViewMode
import com.dravono.apps.android.coreapi.type.Core_EventViewsLayout

class EventViewsLayoutConverter {
    fun toLayout(eventViewsLayout: Core_EventViewsLayout): ViewMode? {
        return when(eventViewsLayout) {
            Core_EventViewsLayout.GRID -> ViewMode.GRID
            Core_EventViewsLayout.LIST -> ViewMode.LIST
            Core_EventViewsLayout.UNKNOWN__ -> null
        }
    }
}
