/*
 * Screen state for the community details. The defaults describe an empty, idle, online screen with
 * no error.
 */
package com.dravono.apps.feature.community.details

import com.dravono.apps.core.ui.base.ErrorState
import app.community.CommunityRow

data class CommunityViewState(
    val sections: List<CommunityRow> = emptyList(),
    val isLoading: Boolean = false,
    val name: String = "",
    val isNetworkAvailable: Boolean = true,
    override val errorMessage: String? = null
) : ErrorState
