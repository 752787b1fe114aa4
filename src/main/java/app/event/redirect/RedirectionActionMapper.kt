/*
 * Builds an action from a deep-link target alone, used when no loaded view matches. Only the IDs,
 * event name and color supplied by the caller are available. The caller passes the app's primary
 * color, not a per-view one.
 */
package app.event.redirect

import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.BadgeTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.ChatroomsTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.BravanoTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.FeedTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.PeopleTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.PlanningsTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.ProductListTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.WebViewTarget
import com.dravono.apps.feature.community.event.details.EventDetailsAction

class RedirectionActionMapper {
    /**
     * With no view to read a name from, every label or title is an empty string. Planning screens
     * never open in live mode, and badge links always open the export-template screen. Feed and
     * web-view targets return null, so those links resolve only when a matching view is loaded.
     */
    fun createAction(
        eventId: String,
        eventName: String,
        color: Int,
        viewScreenRedirection: EntityListTarget
    ): EventDetailsAction? = when (viewScreenRedirection) {
        is ProductListTarget -> EventDetailsAction.OpenProductsScreen(
            viewScreenRedirection.viewId,
            eventId,
            viewScreenRedirection.categoryId,
            "",
            color
        )

        is BravanoTarget -> EventDetailsAction.OpenBravanoScreen(
            viewScreenRedirection.viewId,
            eventId,
            eventName,
            "",
            color
        )

        is PlanningsTarget -> EventDetailsAction.OpenPlanningScreen(
            viewScreenRedirection.viewId,
            eventId, "", color, false
        )

        is PeopleTarget -> EventDetailsAction.OpenPeopleScreen(
            viewScreenRedirection.viewId,
            eventId, "", color
        )

        is ChatroomsTarget -> EventDetailsAction.OpenChatRoomScreen(
            viewScreenRedirection.viewId,
            eventName,
            "",
            color
        )

        is BadgeTarget -> EventDetailsAction.ShowExportTemplateBadgeScreen("", eventId, viewScreenRedirection.viewId)

        is FeedTarget, is WebViewTarget -> null
    }
}
