/*
 * Turns the optional IDs in an event screen's arguments into one deep-link target. The IDs are
 * checked in a fixed order, so only the first one present counts. For example, args with both a
 * sessionId and a feedViewId give a PlanningTarget for the session.
 */
package deeplink

import app.deeplink.DeepLinkTarget
import app.deeplink.DeepLinkTarget.EntityTarget
import app.deeplink.DeepLinkTarget.EventTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget
import app.deeplink.ExhibitorQuery
import app.deeplink.MyVisitTabResolver
import com.dravono.apps.feature.community.event.details.EventFragmentArgs

/**
 * The screen that an event link's arguments ask to open over the event's home: an entity of the
 * event first, else one of its views, else none.
 */
class EventFragmentArgsLinkResolver(private val myVisitTabResolver: MyVisitTabResolver) {

    fun resolve(args: EventFragmentArgs): DeepLinkTarget? = with(args) {
        when {
            // An exhibitor link keeps productId as well, so a link with both IDs opens the
            // exhibitor and not the product. toBoolean turns the shouldAutoBookmark text into true
            // only for "true", in any letter case.
            exhibitorId != null -> EntityTarget.ExhibitorTarget(
                ExhibitorQuery(exhibitorId, shouldAutoBookmark.toBoolean(), documentId = null, productId = productId)
            )
            // A productId alone opens that product's details.
            productId != null -> EntityTarget.ProductDetailTarget(productId)
            sessionId != null -> EntityTarget.PlanningTarget(sessionId)
            personId != null -> EntityTarget.PersonTarget(personId)
            productsViewId != null -> EntityListTarget.ProductListTarget(productsViewId, categoryId)
            bravanoViewId != null -> EntityListTarget.BravanoTarget(bravanoViewId)
            peopleViewId != null -> EntityListTarget.PeopleTarget(peopleViewId)
            planningsViewId != null -> EntityListTarget.PlanningsTarget(planningsViewId)
            chatroomViewId != null -> EntityListTarget.ChatroomsTarget(chatroomViewId)
            templateBadgeViewId != null -> EntityListTarget.BadgeTarget(templateBadgeViewId)
            feedViewId != null -> EntityListTarget.FeedTarget(feedViewId)
            webviewViewId != null -> EntityListTarget.WebViewTarget(webviewViewId)
            // Only the map target carries initialExternalId alongside its view ID.
            mapViewId != null -> EventTarget.MapTarget(mapViewId, initialExternalId)
            // The injected resolver turns the my-visit slug into a tab.
            myVisitType != null -> EventTarget.MyVisitTarget(myVisitTabResolver.fromSlug(myVisitType))
            else -> null
        }
    }
}
