/*
 * Builds an HTTPS link to an exhibitor's qualifiers page on the team web domain from the fetched
 * profile. The public suspend method returns null when the profile or its domain is missing.
 * Otherwise it passes its arguments to the private builder.
 */
package com.dravono.apps.feature.qualifiers

import android.net.Uri
import com.dravono.apps.core.data.repository.ProfileRepository

/**
 * Generate an universal link to the Exhibitor Center to display the qualification Form of the current exhibitor.
 */
class ExhibitorCenterQualificationFormLinkGenerator(
    private val configRepository: ProfileRepository,
) {
    /**
     * The path reads c, community slug, event, event slug, exhibitor, id, qualifiers. appendPath
     * encodes each value, so a slash inside one stays in its segment.
     */
    private fun buildFormLink(teamWebDomain: String, communitySlug: String, eventSlug: String, exhibitorId: String): String {
        return Uri.Builder()
            .scheme("https")
            .authority(teamWebDomain)
            .appendPath("c")
            .appendPath(communitySlug)
            .appendPath("event")
            .appendPath(eventSlug)
            .appendPath("exhibitor")
            .appendPath(exhibitorId)
            .appendPath("qualifiers")
            .build()
            .toString()
    }

    suspend fun getUniversalLinkForQualificationFormCreation(communitySlug: String, eventSlug: String, exhibitorId: String): String? {
        val config = configRepository.fetchProfile()
        // A missing profile and a missing domain both return null before any link is built.
        val teamWebDomain = config?.teamWebDomain ?: return null
        return buildFormLink(teamWebDomain, communitySlug, eventSlug, exhibitorId)
    }

    private companion object
}
