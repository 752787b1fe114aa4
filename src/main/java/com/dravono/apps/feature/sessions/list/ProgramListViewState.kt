/*
 * Immutable state for a session list: items, refresh and error flags, an optional banner ad, a
 * pending scroll target and a grid toggle.
 */
package com.dravono.apps.feature.sessions.list

import app.advert.BannerAdvertSection
import app.program.list.ProgramListItem
import basestate.ViewState

data class ProgramListViewState(
    override val items: List<ProgramListItem> = emptyList(),
    override val isRefreshing: Boolean = false,
    val ad: BannerAdvertSection?,
    val scrollToPosition: Int? = null,
    override val errorMessage: String? = null,
    val isGrid: Boolean = false
) : ViewState<ProgramListItem>
