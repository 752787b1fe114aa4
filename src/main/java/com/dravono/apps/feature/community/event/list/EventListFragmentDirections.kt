/*
 * Sends navigation from the event list to event details, passing the list's title on as the event
 * name.
 */
package com.dravono.apps.feature.community.event.list

import androidx.navigation.NavDirections

public class EventListFragmentDirections private constructor() {
  public companion object {
    public fun actioneventListFragmentToEventDetailsDirections(
      eventId: String? = null,
      eventTitle: String? = null,
    ): NavDirections = EventDetailsActions.actionEventDetails(eventId = eventId, eventName = eventTitle)
  }
}
