/*
 * Converts the backend's profile redirection fragment into a ChatRedirection for chat features.
 * The fragment exposes one nullable field per redirection kind. resolve checks these fields in a
 * fixed order and builds the matching user or exhibitor redirection from the first non-null one.
 * It returns null when the fragment is null or when every field is null.
 */
package com.dravono.apps.feature.chat.chatroom

import chatmodel.ChatRedirection
import chatmodel.ChatRedirection.ExhibitorChatRedirection
import chatmodel.ChatRedirection.UserChatRedirection
import com.dravono.apps.android.chatapi.fragment.ProfileRedirectionFragment

/**
 * Resolves backend profile redirection payloads to app-level [ChatRedirection].
 */
class ProfileRedirectionResolver {

    /**
     * The userId argument is used only by the event and community branches. The connection and
     * user branches take their user id from the payload instead.
     */
    fun resolve(
        userId: String,
        profileRedirectionFragment: ProfileRedirectionFragment?,
    ): ChatRedirection? {
        if (profileRedirectionFragment == null) return null

        // The fields are read once into locals so that each when branch can smart-cast its value
        // to non-null.
        val onEventProfileRedirection = profileRedirectionFragment.onEventProfileRedirection
        val onEventExhibitorProfileRedirection = profileRedirectionFragment.onEventExhibitorProfileRedirection
        val onCommunityProfileRedirection = profileRedirectionFragment.onCommunityProfileRedirection
        val onCommunityExhibitorProfileRedirection = profileRedirectionFragment.onCommunityExhibitorProfileRedirection
        val onConnectionProfileRedirection = profileRedirectionFragment.onConnectionProfileRedirection
        val onUserProfileRedirection = profileRedirectionFragment.onUserProfileRedirection

        // Order decides the result when several fields are set: event, community, connection,
        // user, then event exhibitor, then community exhibitor. For example, a payload with both
        // an event profile and an event exhibitor gives UserChatRedirection.Event, so user kinds
        // always win over exhibitor kinds.
        return when {
            onEventProfileRedirection != null -> {
                UserChatRedirection.Event(
                    eventId = onEventProfileRedirection.eventId,
                    eventProfileId = onEventProfileRedirection.eventProfileId,
                    userId = userId,
                )
            }

            onCommunityProfileRedirection != null -> {
                UserChatRedirection.Community(
                    communityId = onCommunityProfileRedirection.communityId,
                    communityProfileId = onCommunityProfileRedirection.communityProfileId,
                    userId = userId,
                )
            }

            onConnectionProfileRedirection != null -> {
                // The payload's id is stored as redirectionId, next to the payload's own userId.
                // The caller's userId is ignored in this branch.
                UserChatRedirection.Connection(
                    userId = onConnectionProfileRedirection.userId,
                    redirectionId = onConnectionProfileRedirection.id,
                )
            }

            onUserProfileRedirection != null -> {
                UserChatRedirection.User(onUserProfileRedirection.userId)
            }

            onEventExhibitorProfileRedirection != null -> {
                ExhibitorChatRedirection.EventExhibitor(
                    eventId = onEventExhibitorProfileRedirection.eventId,
                    exhibitorId = onEventExhibitorProfileRedirection.exhibitorId,
                )
            }

            onCommunityExhibitorProfileRedirection != null -> {
                ExhibitorChatRedirection.CommunityExhibitor(
                    communityId = onCommunityExhibitorProfileRedirection.communityId,
                    exhibitorId = onCommunityExhibitorProfileRedirection.exhibitorId,
                )
            }

            else -> {
                // A fragment with none of the six fields set is treated the same as a null
                // fragment.
                null
            }
        }
    }
}
