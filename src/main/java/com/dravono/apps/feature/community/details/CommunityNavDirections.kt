/*
 * Builds NavDirections for leaving the community details screen. Each function is a thin wrapper
 * over NavActions that leads to a community's details, to event content, or to the full list of
 * one event group.
 */
package com.dravono.apps.feature.community.details

import androidx.navigation.NavDirections
import com.dravono.apps.feature.community.model.EventGroupType
import app.navigation2.NavActions

class CommunityNavDirections {
    companion object {
        fun toCommunityDetails(communityId: String): NavDirections =
            NavActions.communityDetails(communityId)

        /**
         * Each of the 22 parameters is a nullable String that defaults to null, so callers name
         * only what they need. They are passed positionally to NavActions.eventDetails, so the
         * order here must match that function. A swap would still compile and would silently send
         * values to the wrong arguments.
         */
        fun toCommunityContent(
            eventId: String? = null,
            eventSlug: String? = null,
            eventName: String? = null,
            communityId: String? = null,
            productId: String? = null,
            exhibitorId: String? = null,
            shouldAutoBookmark: String? = null,
            redirectSource: String? = null,
            sessionId: String? = null,
            personId: String? = null,
            productsViewId: String? = null,
            bravanoViewId: String? = null,
            peopleViewId: String? = null,
            planningsViewId: String? = null,
            categoryId: String? = null,
            chatroomViewId: String? = null,
            templateBadgeViewId: String? = null,
            myVisitType: String? = null,
            mapViewId: String? = null,
            initialExternalId: String? = null,
            feedViewId: String? = null,
            webviewViewId: String? = null
        ): NavDirections =
            NavActions.eventDetails(
                eventId,
                eventSlug,
                eventName,
                communityId,
                productId,
                exhibitorId,
                shouldAutoBookmark,
                redirectSource,
                sessionId,
                personId,
                productsViewId,
                bravanoViewId,
                peopleViewId,
                planningsViewId,
                categoryId,
                chatroomViewId,
                templateBadgeViewId,
                myVisitType,
                mapViewId,
                initialExternalId,
                feedViewId,
                webviewViewId
            )

        /**
         * Opens NavActions.seeMore for a single EventGroupType, the same type that tags each group
         * built by CommunityEventGroupsGenerator.
         */
        fun toEventGroup(eventGroupType: EventGroupType): NavDirections =
            NavActions.seeMore(eventGroupType)
    }
}
