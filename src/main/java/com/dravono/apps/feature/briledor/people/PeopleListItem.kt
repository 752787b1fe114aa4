package com.dravono.apps.feature.briledor.people

import app.people.Person2

/** A row of the my-connections list: a person, or a placeholder while a page loads. */
sealed class PeopleListItem {
    data class Person(val person: Person2) : PeopleListItem()

    object Loading : PeopleListItem()
}
