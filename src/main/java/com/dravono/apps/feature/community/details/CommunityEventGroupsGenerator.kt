/*
 * Builds the four event groups of the community details screen from their EventsBucket data. Each
 * create method maps the bucket's events to cards through CommunityEventInfoMapper, tagged with
 * the group's type. It returns null for an empty bucket, so that group is left out. It sets the
 * EventGroup flag from the bucket's count rather than from the number of events.
 */
package com.dravono.apps.feature.community.details

import com.dravono.apps.feature.community.model.EventGroupType
import app.community.EventGroup
import communitydata.EventsBucket

class CommunityEventGroupsGenerator(private val eventCardGenerator: CommunityEventInfoMapper) {

    fun createSuggestedGroup(suggested: EventsBucket): EventGroup? {
        if (suggested.events.isEmpty()) return null

        val events = suggested.events.map {
            eventCardGenerator.map(it, EventGroupType.SUGGESTED)
        }
        // The thresholds differ per group: suggested over 6, ongoing over 10, and past and
        // upcoming over 3. For example, a suggested count of 7 sets the flag and a count of 6 does
        // not.
        return EventGroup(EventGroupType.SUGGESTED, suggested.count > 6, events)
    }

    fun createOngoingGroup(ongoing: EventsBucket): EventGroup? {
        val events = ongoing.events
            .map {
                eventCardGenerator.map(it, EventGroupType.ONGOING)
            }

        if (events.isEmpty()) {
            return null
        }

        return EventGroup(EventGroupType.ONGOING, ongoing.count > 10, events)
    }

    fun createPastGroup(past: EventsBucket): EventGroup? {
        val events = past.events
            .map {
                eventCardGenerator.map(it, EventGroupType.PAST)
            }
        return if (events.isEmpty()) null
        else EventGroup(EventGroupType.PAST, past.count > 3, events)
    }

    fun createUpcomingGroup(upcoming: EventsBucket): EventGroup? {
        val events = upcoming.events
            .map {
                eventCardGenerator.map(it, EventGroupType.UPCOMING)
            }

        return if (events.isEmpty()) null
        else EventGroup(EventGroupType.UPCOMING, upcoming.count > 3, events)
    }

    companion object
}
