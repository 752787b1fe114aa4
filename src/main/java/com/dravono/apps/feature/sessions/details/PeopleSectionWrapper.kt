package com.dravono.apps.feature.sessions.details

import com.dravono.apps.core.ui.adapter.person.PeopleCard
import app.people.Person2

/**
 * As a data class, equality and hashing follow the wrapped card.
 */
data class PeopleSectionWrapper(val wrapped: PeopleCard<Person2>) : SessionSectionItem() {
    // The card's group serves as id; without one the base item id is used.
    override val id = wrapped.identifier?.toString() ?: super.id
}
