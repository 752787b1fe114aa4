package com.dravono.apps.feature.people.person

import com.dravono.apps.core.data.EventCache
import com.dravono.apps.core.data.SessionManager

/**
 * Decides whether access to a person's cards is restricted.
 *
 * Access is restricted when either:
 * - The session is in guest mode
 * - The given event is cached and the user does not attend it
 */
class GuestAttendanceChecker(
    private val eventsMemoryCache: EventCache,
    private val sessionManager: SessionManager
) {
    fun isAccessRestricted(eventId: String?): Boolean {
        val event = eventId?.let { eventsMemoryCache.getEvent(it) }
        // A null eventId or an uncached event restricts access only in guest mode. isAttending
        // must be exactly false.
        return sessionManager.isInGuestMode() || event?.isAttending == false
    }
}
