package com.dravono.apps.feature.community.event.details

import app.deeplink.DeepLinkTarget

/**
 * Result of resolving an event view or a link: either an action to perform or plain event details.
 */
sealed class CommunityEventAction {

    sealed class DeeplinkAction : CommunityEventAction() {

        data class ViewScreenAction(
            val action: EventDetailsAction,
        ) : DeeplinkAction()

        data class ExternalUrlAction(
            val deeplink: DeepLinkTarget.EntityTarget,
            val eventId: String,
        ) : DeeplinkAction()
    }

    data object Handled : CommunityEventAction()
}
