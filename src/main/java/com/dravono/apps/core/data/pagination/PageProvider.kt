package com.dravono.apps.core.data.pagination

import com.dravono.apps.core.data.model.ApiResponse
import kotlinx.coroutines.flow.Flow

/**
 * pagination provider which returns a flow of the requested items, taking the cursor of the last loaded page as param
 */
interface PageProvider<ITEM> {
    /**
     * Called with null first, then with the latest response's endCursor.
     */
    fun fetchPage(after: String?): Flow<ApiResponse<ITEM>>
}
