package com.dravono.apps.feature.people.list

import app.mapper.PaginatedData
import app.people.PeopleViewFeaturedCard
import app.people.PersonDetailsWithPeopleViewFeaturedCard
import app.people.converter.BasicPersonInfoConverter
import app.people.sort.PeopleSort
import dm.EventPersonListItem
import kotlinx.collections.immutable.persistentListOf
import people.list.adapter.PeopleHorizontalList
import people.list.adapter.PeopleType
import people.list.adapter.PersonItemRow

/**
 * A page of a people-list view as the directory's state: a row for each person, the view's filters
 * and layout and the user's visibility. The view sends no featured card nor recommendations; the
 * people online now, when any are, make the online section.
 */
class PeopleListGenerator(private val basicPersonInfoConverter: BasicPersonInfoConverter) {
    fun generate(data: EventPersonListItem): PeopleListState = PeopleListState(
        items = PaginatedData(
            data.people.items.map {
                PersonItemRow(PersonDetailsWithPeopleViewFeaturedCard(basicPersonInfoConverter.convert(it, data.personContext), NO_CARD))
            },
            data.people.pageInfo,
        ),
        filters = data.filters,
        recommendedSection = null,
        featuredSection = data.onlinePeople.takeIf { it.isNotEmpty() }
            ?.let { online -> PeopleHorizontalList(PeopleType.ONLINE, online.map { basicPersonInfoConverter.convert(it, data.personContext) }) },
        layoutMode = data.layoutMode,
        isMyVisibilityOn = data.isMyVisibilityOn,
        sortType = PeopleSort.DEFAULT,
    )

    private companion object {
        val NO_CARD = PeopleViewFeaturedCard(null, persistentListOf(), persistentListOf(), persistentListOf(), 0)
    }
}
