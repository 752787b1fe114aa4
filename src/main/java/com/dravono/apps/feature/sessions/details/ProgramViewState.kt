/*
 * Screen state: ordered sections, hint card and refresh flags, and an optional error message.
 */
package com.dravono.apps.feature.sessions.details

import com.dravono.apps.core.ui.base.ErrorState

data class ProgramViewState(
    val sections: List<ViewItem>,
    val hintCardVisible: Boolean = false,
    val isRefreshing: Boolean = false,
    override val errorMessage: String? = null,
) : ErrorState
