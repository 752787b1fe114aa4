/*
 * Maps a community-scoped and an event-scoped bookmark query result into the same BookmarkStatus
 * of counts plus flags for which list views the content exposes, treating missing optional parts
 * as zero.
 */
package com.dravono.apps.core.data

import com.dravono.apps.android.coreapi.CommunityViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery
import com.dravono.apps.android.coreapi.EventViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery
import tk.BookmarkStatus

class MyBookmarksViewDataConverter {
    fun fromCommunityResponse(
        response: CommunityViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery.Response
    ): BookmarkStatus {
        val views = response.contents?.views.orEmpty()
        val exhibitorCount = response.exhibitor?.totalCount ?: 0
        val productBookmarkCount = response.product.bookmarks.totalCount
        val videoOnDemandCount = response.videoOnDemandSession.totalCount

        // Each flag is true when at least one view is of that list type, so views holding an
        // exhibitor list and a planning list give showExhibitor and showSession true and
        // showProduct false.
        return BookmarkStatus(
            exhibitorCount = exhibitorCount,
            productBookmarkCount = productBookmarkCount,
            videoOnDemandCount = videoOnDemandCount,
            showExhibitor = views.any { it.onCore_EventExhibitorListView != null },
            showProduct = views.any { it.onCore_EventProductListView != null },
            showSession = views.any { it.onCore_EventPlanningListView != null }
        )
    }

    fun fromEventData(data: EventViewWithNumberOfBookmarkOnExhibitorProductAndOnDemandVideoQuery.Data): BookmarkStatus {
        val views = data.core_event.viewContent.views
        // Counts only sessions whose linked event has a non-blank title, skipping null nodes, so
        // three nodes with one blank title give 2.
        val videoOnDemandCount =
            data.videoOnDemandSession?.nodes?.count { it?.onCore_Planning?.withEvent?.title?.isNotBlank() == true }
                ?: 0

        // Exhibitor count here is the number of returned nodes, not a server total.
        return BookmarkStatus(
            exhibitorCount = data.exhibitor?.nodes?.size ?: 0,
            productBookmarkCount = data.product.bookmarks.totalCount,
            videoOnDemandCount = videoOnDemandCount,
            showExhibitor = views.any { it.onCore_EventExhibitorListView != null },
            showProduct = views.any { it.onCore_EventProductListView != null },
            showSession = views.any { it.onCore_EventPlanningListView != null }
        )
    }
}
