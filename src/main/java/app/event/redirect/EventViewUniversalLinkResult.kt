/*
 * Pairs a resolved view ID with the action a deep link produces.
 */
package app.event.redirect

import com.dravono.apps.feature.community.event.details.EventDetailsAction

data class EventViewUniversalLinkResult<T : EventDetailsAction>(val viewId: String, val action: T)
