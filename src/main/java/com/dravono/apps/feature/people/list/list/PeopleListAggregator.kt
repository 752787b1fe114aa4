/*
 * Builds the final people list, with the recommended and online horizontal sections first, in that
 * order, and then the items after sorting.
 */
package com.dravono.apps.feature.people.list.list

import people.list.adapter.PeopleHorizontalList
import people.list.adapter.PeopleListItem

class PeopleListAggregator(
    private val peopleListAggregationSorter: PeopleListSorter
) {

    /**
     * Null sections are skipped: both sections present with three items gives five entries,
     * recommended first.
     */
    private fun collectSections(recommendedPeople: PeopleHorizontalList?, onlinePeople: PeopleHorizontalList?) = mutableListOf<PeopleListItem>().apply {
        recommendedPeople?.let { add(it) }
        onlinePeople?.let { add(it) }
    }

    fun aggregate(items: List<PeopleListItem>, recommendedPeople: PeopleHorizontalList?, onlinePeople: PeopleHorizontalList?) : List<PeopleListItem> {
        val sortedList = peopleListAggregationSorter.sort(items)
        val finalList = buildList<PeopleListItem> {
            addAll(collectSections(recommendedPeople, onlinePeople))
            addAll(sortedList)
        }
        return finalList
    }
}
