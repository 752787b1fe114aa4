/*
 * Turns one CommunityDetailsData into the ordered rows of a community details screen.
 * buildSections hands each part of the data to its own generator: a summary, the content views,
 * four event groups, an empty-events tab chosen from the groups that exist, and an optional tab.
 * As a side effect it asks EventsRepository to prefetch one event, either the first ongoing one or
 * the first upcoming one. toMaskedProfile only forwards to EventPersonMapper.
 */
package com.dravono.apps.feature.community.details

import com.dravono.apps.core.data.EventsRepository
import com.dravono.apps.feature.community.event.details.EventPersonMapper
import com.dravono.apps.feature.people.mask.Mask
import app.community.CommunityRow
import communitydata.CommunityDetailsData
import eventpeople.PersonFromEvent

class CommunityDetailsContentBuilder(
    private val eventsRepository: EventsRepository,
    private val communitySummaryGenerator: CommunityEventMapper,
    private val joinEventGenerator: CommunityTabsProvider,
    private val communityEventsGenerator: CommunityEventGroupsGenerator,
    private val maskedProfileConverter: EventPersonMapper,
    private val communityContentSectionGenerator: CommunityViewsConverter,
) {


    /**
     * Always returns eight entries in a fixed order, and sections that are absent stay in the list
     * as nulls.
     */
    fun buildSections(data: CommunityDetailsData): List<CommunityRow?> {

        val summary = communitySummaryGenerator.map(data)
        val viewList = communityContentSectionGenerator.convertToSections(data.views)

        val upcomingGroup = communityEventsGenerator.createUpcomingGroup(data.upcoming)
        val ongoingGroup = communityEventsGenerator.createOngoingGroup(data.ongoing)
        val pastGroup = communityEventsGenerator.createPastGroup(data.past)
        val suggestedGroup = communityEventsGenerator.createSuggestedGroup(data.suggested)
        // Holds only the groups that exist, in ongoing, upcoming, suggested, past order, which
        // differs from the row order returned below.
        val liveEventEntryList = listOfNotNull(ongoingGroup, upcomingGroup, suggestedGroup, pastGroup)

        val joinEventSection = joinEventGenerator.getEmptyEventsTab(liveEventEntryList)
        val optionalTab = joinEventGenerator.getOptionalTab()

        // An ongoing event wins over an upcoming one. When there are no ongoing events,
        // createOngoingGroup returns null, so the first upcoming event's id is used instead. When
        // there is neither, nothing is prefetched.
        val eventIdForSchedule = when {
            ongoingGroup?.events?.firstOrNull()?.id != null ->
                ongoingGroup.events.first().id

            upcomingGroup?.events?.firstOrNull()?.id != null ->
                upcomingGroup.events.first().id

            else -> null
        }
        if (eventIdForSchedule != null) {
            eventsRepository.prefetchEvent(eventIdForSchedule)
        }

        return listOf(
            summary,
            joinEventSection,
            ongoingGroup,
            viewList,
            upcomingGroup,
            suggestedGroup,
            pastGroup,
            optionalTab,
        )

    }

    fun toMaskedProfile(profile: PersonFromEvent?): Mask {
        return maskedProfileConverter.toMask(profile)
    }


}
