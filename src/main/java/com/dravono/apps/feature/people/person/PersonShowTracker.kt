/*
 * Sends one analytics event when a person is shown, picking the community or the event form from
 * the context.
 */
package com.dravono.apps.feature.people.person

import javax.inject.Inject

import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.tracking.event.PersonShowEvent
import com.dravono.apps.tracking.event.TrackingEvent
import analytics.Analytics

class PersonShowTracker @Inject constructor(private val analytics: Analytics) {

    private fun createShowEvent(
            personContext: PersonContext,
            userId: String
    ): TrackingEvent {
        // The when has no else branch, so a new PersonContext subtype needs its own branch here
        // before this compiles.
        return when (personContext) {
            is PersonContext.Community -> PersonShowEvent.Community(
                    personContext.communityId,
                    userId
            )
            is PersonContext.Event -> PersonShowEvent.Event(
                    personContext.eventId,
                    userId
            )
        }
    }

    fun trackShow(personContext: PersonContext, userId: String) {
        analytics.track(createShowEvent(personContext, userId))
    }
}
