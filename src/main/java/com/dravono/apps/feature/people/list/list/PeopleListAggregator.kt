package com.dravono.apps.feature.people.list.list

import peopleitems.PeopleListItem
import people.list.adapter.PeopleSection

class PeopleListAggregator(
    private val peopleListAggregationSorter: PeopleListSorter
) {

    private fun collectSections(recommendedPeople: PeopleSection?, onlinePeople: PeopleSection?) = mutableListOf<PeopleListItem>().apply {
        recommendedPeople?.let { add(it) }
        onlinePeople?.let { add(it) }
    }

    /**
     * Sections always lead: recommended, then online, then the sorted items. A null section is
     * skipped, and only the items are sorted.
     */
    fun aggregate(items: List<PeopleListItem>, recommendedPeople: PeopleSection?, onlinePeople: PeopleSection?) : List<PeopleListItem> {
        val sortedList = peopleListAggregationSorter.sort(items)
        val finalList = buildList<PeopleListItem> {
            addAll(collectSections(recommendedPeople, onlinePeople))
            addAll(sortedList)
        }
        return finalList
    }
}
