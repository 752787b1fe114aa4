/*
 * Holds the string arguments for the event details screen and rebuilds them from an Android
 * Bundle. Every argument is an optional String that defaults to null. fromBundle fills each field
 * only from the key with the same name, so a bundle that lacks some keys yields an instance with
 * those fields left null.
 */
package com.dravono.apps.feature.community.event.details

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Implementing NavArgs lets the navigation library hand this type to a destination. Because it is
 * a data class, equality and copy cover every id field, so two instances built from bundles
 * holding the same strings compare equal. Flag-like values such as shouldAutoBookmark and
 * myVisitType stay raw strings here and are not parsed.
 */
data class EventFragmentArgs(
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
    val webviewViewId: String? = null
) : NavArgs {

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventFragmentArgs {
            // The class loader is set before any read, so values in the bundle are unparcelled
            // with this module's classes.
            bundle.setClassLoader(EventFragmentArgs::class.java.classLoader)
            // Each field checks containsKey before calling getString. For example, a bundle
            // holding only eventId = "42" gives eventId "42" and null for every other field. A key
            // whose value is not a String also reads as null, because getString returns null on a
            // type mismatch.
            return EventFragmentArgs(
                eventId = if (bundle.containsKey("eventId")) bundle.getString("eventId") else null,
                eventSlug = if (bundle.containsKey("eventSlug")) bundle.getString("eventSlug") else null,
                eventName = if (bundle.containsKey("eventName")) bundle.getString("eventName") else null,
                communityId = if (bundle.containsKey("communityId")) bundle.getString("communityId") else null,
                productId = if (bundle.containsKey("productId")) bundle.getString("productId") else null,
                exhibitorId = if (bundle.containsKey("exhibitorId")) bundle.getString("exhibitorId") else null,
                shouldAutoBookmark = if (bundle.containsKey("shouldAutoBookmark")) bundle.getString("shouldAutoBookmark") else null,
                redirectSource = if (bundle.containsKey("redirectSource")) bundle.getString("redirectSource") else null,
                sessionId = if (bundle.containsKey("sessionId")) bundle.getString("sessionId") else null,
                personId = if (bundle.containsKey("personId")) bundle.getString("personId") else null,
                productsViewId = if (bundle.containsKey("productsViewId")) bundle.getString("productsViewId") else null,
                bravanoViewId = if (bundle.containsKey("bravanoViewId")) bundle.getString("bravanoViewId") else null,
                peopleViewId = if (bundle.containsKey("peopleViewId")) bundle.getString("peopleViewId") else null,
                planningsViewId = if (bundle.containsKey("planningsViewId")) bundle.getString("planningsViewId") else null,
                categoryId = if (bundle.containsKey("categoryId")) bundle.getString("categoryId") else null,
                chatroomViewId = if (bundle.containsKey("chatroomViewId")) bundle.getString("chatroomViewId") else null,
                templateBadgeViewId = if (bundle.containsKey("templateBadgeViewId")) bundle.getString("templateBadgeViewId") else null,
                myVisitType = if (bundle.containsKey("myVisitType")) bundle.getString("myVisitType") else null,
                mapViewId = if (bundle.containsKey("mapViewId")) bundle.getString("mapViewId") else null,
                initialExternalId = if (bundle.containsKey("initialExternalId")) bundle.getString("initialExternalId") else null,
                feedViewId = if (bundle.containsKey("feedViewId")) bundle.getString("feedViewId") else null,
                webviewViewId = if (bundle.containsKey("webviewViewId")) bundle.getString("webviewViewId") else null
            )
        }
    }
}
