package com.dravono.apps.feature.community.event.details

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.dravono.apps.feature.community.event.details.CommunityEventAction.DeeplinkAction

/**
 * Routes a [DeeplinkAction] either to the [EventDeeplinkNavigator] or, when it wraps an
 * [EventDetailsAction], to the [DetailsActionNavigator].
 */
class EventActionRouter(
    private val detailsHandler: EventDeeplinkNavigator,
    private val regularHandler: DetailsActionNavigator,
) {

    /**
     * ViewScreenAction is unwrapped and dispatched with the same activity and fragment manager.
     * ExternalUrlAction needs only the link's target and its event, so no fragment manager reaches
     * EventDeeplinkNavigator.
     */
    fun route(activity: Activity, fragmentManager: FragmentManager, action: DeeplinkAction) {
        when (action) {
            is DeeplinkAction.ViewScreenAction -> regularHandler.dispatch(
                activity = activity,
                fragmentManager = fragmentManager,
                action = action.action
            )

            is DeeplinkAction.ExternalUrlAction -> detailsHandler.openRedirection(
                context = activity,
                eventId = action.eventId,
                redirection = action.deeplink
            )
        }
    }
}
