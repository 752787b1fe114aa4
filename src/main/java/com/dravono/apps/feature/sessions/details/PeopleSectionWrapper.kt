package com.dravono.apps.feature.sessions.details

import com.dravono.apps.core.ui.adapter.person.PeopleCard
import people.Person

/**
 * As a data class, equality and hashing follow the wrapped card.
 */
data class PeopleSectionWrapper(val wrapped: PeopleCard<Person>) : SessionSectionItem() {
    // The card's group serves as id; without one the base item id is used.
    override val id = wrapped.group?.toString() ?: super.id
}
