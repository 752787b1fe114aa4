/*
 * Builds the navigation request that opens event details. Callers use the companion factory, which
 * fills a private data class implementing NavDirections. That class gives a fixed action id and
 * writes the 22 nullable string arguments into a Bundle under matching keys. Since the class is
 * private, callers can hold the result only as a NavDirections.
 */
package com.dravono.apps.feature.community.event.list

import android.os.Bundle
import androidx.navigation.NavDirections
import navigation.NavActionIds

/**
 * The private constructor means the class is never instantiated; it serves only as a namespace for
 * the companion factory.
 */
public class EventDetailsActions private constructor() {
    /**
     * Being a data class, two instances are equal when all 22 fields match. Being private, it can
     * only be built through actionEventDetails.
     */
    private data class ActionEventDetails(
        val eventId: String? = null,
        val eventSlug: String? = null,
        val eventName: String? = null,
        val communityId: String? = null,
        val productId: String? = null,
        val exhibitorId: String? = null,
        val shouldAutoBookmark: String? = null,
        val redirectSource: String? = null,
        val sessionId: String? = null,
        val personId: String? = null,
        val productsViewId: String? = null,
        val bravanoViewId: String? = null,
        val peopleViewId: String? = null,
        val planningsViewId: String? = null,
        val categoryId: String? = null,
        val chatroomViewId: String? = null,
        val templateBadgeViewId: String? = null,
        val myVisitType: String? = null,
        val mapViewId: String? = null,
        val initialExternalId: String? = null,
        val feedViewId: String? = null,
        val webviewViewId: String? = null,
    ) : NavDirections {
        /**
         * Every instance reports the same action id whatever arguments it carries, so the
         * navigation graph resolves the destination from this id alone.
         */
        override val actionId: Int = NavActionIds.ACTION_EVENT_DETAILS

        // Every argument is written to the bundle, null values included.
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on each read of arguments, so changing one returned
                // bundle does not affect later reads.
                val result = Bundle()
                // Each key is spelled the same as its property, and the code that reads these
                // arguments must use the same strings.
                result.putString("eventId", this.eventId)
                result.putString("eventSlug", this.eventSlug)
                result.putString("eventName", this.eventName)
                result.putString("communityId", this.communityId)
                result.putString("productId", this.productId)
                result.putString("exhibitorId", this.exhibitorId)
                // This flag is carried as a String like every other argument, not as a Boolean.
                result.putString("shouldAutoBookmark", this.shouldAutoBookmark)
                result.putString("redirectSource", this.redirectSource)
                result.putString("sessionId", this.sessionId)
                result.putString("personId", this.personId)
                result.putString("productsViewId", this.productsViewId)
                result.putString("bravanoViewId", this.bravanoViewId)
                result.putString("peopleViewId", this.peopleViewId)
                result.putString("planningsViewId", this.planningsViewId)
                result.putString("categoryId", this.categoryId)
                result.putString("chatroomViewId", this.chatroomViewId)
                result.putString("templateBadgeViewId", this.templateBadgeViewId)
                result.putString("myVisitType", this.myVisitType)
                result.putString("mapViewId", this.mapViewId)
                result.putString("initialExternalId", this.initialExternalId)
                result.putString("feedViewId", this.feedViewId)
                result.putString("webviewViewId", this.webviewViewId)
                return result
            }
    }

    public companion object {
        /**
         * Every parameter defaults to null, so callers name only what they need. For example,
         * actionEventDetails(eventId = "42") gives a bundle with eventId "42" and the other 21
         * keys mapped to null. The constructor is called positionally, so adding or reordering a
         * parameter here must match the data class declaration order exactly.
         */
        public fun actionEventDetails(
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
            ActionEventDetails(eventId, eventSlug, eventName, communityId, productId, exhibitorId, shouldAutoBookmark,
                redirectSource, sessionId, personId, productsViewId, bravanoViewId, peopleViewId, planningsViewId,
                categoryId, chatroomViewId, templateBadgeViewId, myVisitType, mapViewId, initialExternalId, feedViewId,
                webviewViewId)
    }
}
