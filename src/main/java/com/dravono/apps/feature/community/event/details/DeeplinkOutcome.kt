package com.dravono.apps.feature.community.event.details

import app.deeplink.DeepLinkTarget

/**
 * Result of resolving a deeplink: either an action to perform or plain event details.
 */
sealed class DeeplinkOutcome {

    sealed class DeeplinkAction : DeeplinkOutcome() {

        data class Regular(
            val action: EventDetailsAction,
        ) : DeeplinkAction()

        data class FromDeeplink(
            val redirection: DeepLinkTarget.EntityTarget,
            val eventId: String,
        ) : DeeplinkAction()
    }

    data object ShowEventDetails : DeeplinkOutcome()
}
