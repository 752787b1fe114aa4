package basestate

import com.dravono.apps.core.ui.base.ErrorState

/**
 * The state of a list screen: its rows, whether the pull-to-refresh spinner shows, and an error to
 * show beside the rows that are kept.
 */
interface ViewState<T> : ErrorState {
    val items: List<T>
    val isRefreshing: Boolean
}
