/*
 * Tab screen state: loading, an error message, or loaded schedule tabs plus the selected tab's
 * index.
 */
package app.tabs.state

import kotlinx.collections.immutable.ImmutableList
import tabs.ScheduleTab

sealed class TabsState {
    data object Loading : TabsState()
    data class Error(val errorMessage: String) : TabsState()
    data class Success(val tabs: ImmutableList<ScheduleTab>, val currentTabIndex: Int) : TabsState()
}
