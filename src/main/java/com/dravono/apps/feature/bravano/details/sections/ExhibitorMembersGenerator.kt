/*
 * Builds a members card section from a page of event person records. Each person is converted with
 * a context that ties them to either a community or an event. Both public methods return null when
 * the page has no items, map each item into a person row and pass the page's reported total to one
 * shared builder that sets the fixed members title.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.core.ui.adapter.person.PeopleListItem
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.details.model.MembersSection
import app.mapper.PaginatedData
import app.people.converter.BasicPersonInfoConverter
import app.people.Person2 as Person
import com.dravono.apps.data.model.PersonContext
import dm.EventPersonInfo

class ExhibitorMembersGenerator(
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
) {

    /**
     * The total count is passed through unchanged, so the card can show a larger number than the
     * rows it holds, for example 5 rows with a total of 40.
     */
    private fun createPersonSection(members: List<PeopleListItem.PersonRow<Person>>, totalCount: Int): MembersSection {
        return MembersSection(
            items = PeopleCard(
                title = ExhibitorResources.MEMBERS_TITLE,
                members = members,
                totalCount = totalCount,
            ),
        )
    }

    /**
     * A null or empty page gives no section. Members are converted as people of the community.
     */
    fun generateMembersSection(members: PaginatedData<EventPersonInfo>?, communityId: String): MembersSection? {
        if (members == null || members.items.isEmpty()) {
            return null
        }

        return createPersonSection(
            members = members.items.map { PeopleListItem.PersonRow(basicPersonInfoConverter.convert(it, PersonContext.Community(communityId))) },
            totalCount = members.pageInfo.totalCount,
        )
    }

    /**
     * Unlike the community variant, this method takes a non-null page, so only an empty item list
     * gives no section; each person gets an event context built from the given id.
     */
    fun generateMembersSectionForEvent(members: PaginatedData<EventPersonInfo>, eventId: String): MembersSection? {
        if (members.items.isEmpty()) {
            return null
        }
        return createPersonSection(
            members = members.items.map { PeopleListItem.PersonRow(basicPersonInfoConverter.convert(it, PersonContext.Event(eventId))) },
            totalCount = members.pageInfo.totalCount,
        )
    }
}
