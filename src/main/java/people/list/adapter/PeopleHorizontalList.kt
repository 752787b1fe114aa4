package people.list.adapter

import app.people.Person2

/** A horizontal section above the people list: the people recommended to the user, or those online now. */
data class PeopleHorizontalList(
    val peopleType: PeopleType,
    val people: List<Person2>,
) : PeopleListItem() {
    override val id: String
        get() = "section-$peopleType"
}
