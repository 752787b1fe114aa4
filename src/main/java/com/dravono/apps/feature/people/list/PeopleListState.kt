package com.dravono.apps.feature.people.list

import app.mapper.PaginatedData
import app.people.sort.PeopleSort
import filter.FilterGroup
import people.list.adapter.PeopleHorizontalList
import people.list.adapter.PeopleListItem
import products.model.LayoutMode

/** The latest page of the people directory as the server sent it, with what the screen shows around it. */
data class PeopleListState(
    val items: PaginatedData<PeopleListItem>,
    val filters: List<FilterGroup>?,
    val recommendedSection: PeopleHorizontalList?,
    val featuredSection: PeopleHorizontalList?,
    val layoutMode: LayoutMode?,
    val isMyVisibilityOn: Boolean,
    val sortType: PeopleSort,
)
