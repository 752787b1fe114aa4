package com.dravono.apps.feature.people.list.list

import people.list.adapter.PeopleListItem
import people.list.adapter.PersonItemRow

/** The people of the unfiltered directory: those with a featured card first, each group in the server's order. */
class PeopleListSorter {
    fun sort(items: List<PeopleListItem>): List<PeopleListItem> =
        items.sortedByDescending { (it as? PersonItemRow)?.personDetailsWithPeopleViewFeaturedCard?.peopleViewFeaturedCard?.hasContent() == true }
}
