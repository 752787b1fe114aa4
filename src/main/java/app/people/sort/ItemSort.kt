/*
 * A sort option paired with whether it is the current one.
 */
package app.people.sort

data class ItemSort(val sort: PeopleSort, val isActive: Boolean)
