/*
 * Pairs an earlier response with the current one from one page flow.
 */
package com.dravono.apps.core.data.pagination

import com.dravono.apps.core.data.model.ApiResponse

internal data class PreviousAndCurrentResponse<ITEM>(
    val previousResponse: ApiResponse<ITEM>,
    val currentResponse: ApiResponse<ITEM>
)
