/*
 * Turns badge export query results into a PDF URL or a BadgePreview, where the preview pairs the
 * preview image URL with a print permission looked up for one view among the event's views.
 */
package com.dravono.apps.core.data.repository

import app.event.BadgePreview
import com.dravono.apps.android.coreapi.ExportTemplateBadgePdfQuery
import com.dravono.apps.android.coreapi.ExportTemplateBadgePreviewQuery

class BadgeExportMapper {
    private fun isBadgeAllowedForView(
        viewId: String,
        views: List<ExportTemplateBadgePreviewQuery.View>
    ): Boolean {
        // The first view whose event view id matches decides; no match, or a match with a null
        // print flag, gives false.
        return views.find { view -> view.badgeEventView?.eventView?.id == viewId }?.badgeEventView?.allowUserToPrintBadge ?: false
    }

    fun getBadgePdfUrl(data: ExportTemplateBadgePdfQuery.Data): String {
        return data.registrationBadgePdf.url
    }

    fun getBadgePreview(data: ExportTemplateBadgePreviewQuery.Data, viewId: String): BadgePreview {
        return BadgePreview(
            isAllowed = isBadgeAllowedForView(viewId, data.event.contents.views),
            imageUrl = data.registrationBadgePreview.url
        )
    }
}
