package app.tabs.state

import collection.ComponentList
import tabs.ScheduleTab

/**
 * Only Success carries tabs. Loading and Error carry none.
 */
sealed class TabsState {
    data object Loading : TabsState()
    data class Error(val errorMessage: String) : TabsState()
    data class Success(val tabs: ComponentList<ScheduleTab>, val currentTabIndex: Int) : TabsState()
}
