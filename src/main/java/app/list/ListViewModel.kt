package app.list

import basestate.ViewState

/**
 * The state of a plain list screen (the name its callers give it).
 */
data class ListViewModel<T>(
    override val items: List<T>,
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null,
) : ViewState<T>
