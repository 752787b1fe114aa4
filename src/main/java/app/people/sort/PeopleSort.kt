/*
 * Maps each sort option on the screen to a PeopleListType value and back, with one when expression
 * for each direction.
 */
package app.people.sort

import dm.PeopleListType

enum class PeopleSort {
    LAST_NAME,
    CREATED_AT,
    DEFAULT;

    companion object {

        fun toListType(sort: PeopleSort): PeopleListType = when (sort) {
            LAST_NAME -> PeopleListType.LAST_NAME
            CREATED_AT -> PeopleListType.CREATED_AT
            DEFAULT -> PeopleListType.DEFAULT
        }

        /**
         * UNKNOWN folds into DEFAULT, so a round trip loses it: fromListType(UNKNOWN) gives
         * DEFAULT, and toListType of that gives PeopleListType.DEFAULT.
         */
        fun fromListType(peopleListType: PeopleListType): PeopleSort = when (peopleListType) {
            PeopleListType.LAST_NAME -> LAST_NAME
            PeopleListType.CREATED_AT -> CREATED_AT
            PeopleListType.DEFAULT, PeopleListType.UNKNOWN -> DEFAULT
        }
    }
}
