package com.dravono.apps.feature.community.event.details

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.dravono.apps.feature.community.event.details.DeeplinkOutcome.DeeplinkAction

/**
 * Routes a [DeeplinkAction] either to the [EventLinkHandler] or, when it wraps an
 * [EventDetailsAction], to the [DetailsActionNavigator].
 */
class EventActionRouter(
    private val detailsHandler: EventLinkHandler,
    private val regularHandler: DetailsActionNavigator,
) {

    /**
     * ViewScreenAction is unwrapped and dispatched with the same activity and fragment manager.
     * ExternalUrlAction needs only a title and a url, so no fragment manager reaches
     * EventLinkHandler.
     */
    fun route(activity: Activity, fragmentManager: FragmentManager, action: DeeplinkAction) {
        when (action) {
            is DeeplinkAction.ViewScreenAction -> regularHandler.dispatch(
                activity = activity,
                fragmentManager = fragmentManager,
                action = action.action
            )

            is DeeplinkAction.ExternalUrlAction -> detailsHandler.open(
                activity = activity,
                title = action.title,
                url = action.url
            )
        }
    }
}
