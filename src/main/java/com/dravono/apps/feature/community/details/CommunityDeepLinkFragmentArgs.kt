/*
 * Rebuilds the community deep-link screen's navigation arguments from a Bundle. The slug is
 * required and non-null, while the sessions view id and session id default to null when their keys
 * are absent.
 */
package com.dravono.apps.feature.community.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommunityDeepLinkFragmentArgs(
    val communitySlug: String,
    val sessionsViewId: String? = null,
    val sessionId: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityDeepLinkFragmentArgs {
            // The class loader is set before any read so that unparceling uses this class's
            // loader.
            bundle.classLoader = CommunityDeepLinkFragmentArgs::class.java.classLoader
            val __communitySlug: String?
            if (bundle.containsKey("communitySlug")) {
                __communitySlug = bundle.getString("communitySlug")
                // A key that is present but holds null is rejected just like a missing key, so
                // fromBundle throws IllegalArgumentException in both cases.
                if (__communitySlug == null) {
                    throw IllegalArgumentException("Argument \"communitySlug\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"communitySlug\" is missing and does not have an android:defaultValue")
            }
            val __sessionsViewId: String?
            if (bundle.containsKey("sessionsViewId")) {
                __sessionsViewId = bundle.getString("sessionsViewId")
            } else {
                __sessionsViewId = null
            }
            val __sessionId: String?
            if (bundle.containsKey("sessionId")) {
                __sessionId = bundle.getString("sessionId")
            } else {
                __sessionId = null
            }
            return CommunityDeepLinkFragmentArgs(__communitySlug, __sessionsViewId, __sessionId)
        }

    }
}
