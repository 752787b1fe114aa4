/*
 * Holds list screen state: aggregation items, refresh flag, error message and whether the visit
 * action is shown.
 */
package com.dravono.apps.feature.sessions.list

import app.mapper.Aggregation
import basestate.ViewState

data class ProgramFilterViewState(
    override val items: List<Aggregation> = emptyList(),
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null,
    val showMyVisitAction: Boolean = false
) : ViewState<Aggregation>
