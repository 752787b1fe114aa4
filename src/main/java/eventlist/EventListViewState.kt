/*
 * Immutable list state: rows, refreshing flag and optional error message, all defaulting to empty.
 */
package eventlist

import basestate.ViewState

internal data class EventListViewState(
    override val items: List<EventListItem> = emptyList(),
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null
) : ViewState<EventListItem>
