/*
 * Meetings screen state: list rows, team meetings link and count, refresh flag and error, all
 * defaulted except items.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import basestate.ViewState

data class MyMeetingsViewState(
    override val items: List<ListItem>,
    val meetingsUrl: String? = null,
    val meetingsCount: Int = 0,
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null,
) : ViewState<ListItem>
