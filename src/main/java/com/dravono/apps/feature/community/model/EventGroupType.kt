/*
 * Maps each event group to the string resource for its title. Suggested events get a separate
 * title when the viewer is in guest mode.
 */
package com.dravono.apps.feature.community.model

import androidx.annotation.Keep
import app.navigation2.StringResources

@Keep
enum class EventGroupType {
    UPCOMING,
    PAST,
    SUGGESTED,
    ONGOING;

    fun getTitle(isGuestMode: Boolean): Int {
        return when {
            this == UPCOMING -> StringResources.upcomingTitle
            this == PAST -> StringResources.pastTitle
            // Suggested groups in guest mode fail this check and fall through to the else branch.
            this == SUGGESTED && !isGuestMode -> StringResources.suggestedTitle
            this == ONGOING -> StringResources.ongoingTitle
            // Suggested events seen in guest mode
            else -> StringResources.guestSuggestedTitle
        }
    }
}
