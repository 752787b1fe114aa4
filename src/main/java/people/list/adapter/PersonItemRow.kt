/*
 * Wraps one person's details as a people list item. Its id is that person's id, while equality and
 * hashCode depend only on the wrapped details.
 */
package people.list.adapter

import app.people.PersonDetailsWithPeopleViewFeaturedCard

class PersonItemRow constructor(
    val personDetailsWithPeopleViewFeaturedCard: PersonDetailsWithPeopleViewFeaturedCard,
) : PeopleListItem() {

    override val id: String
        get() = personDetailsWithPeopleViewFeaturedCard.person.id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonItemRow) return false

        // Two rows for the same person with different details are not equal, although their ids
        // match.
        if (personDetailsWithPeopleViewFeaturedCard != other.personDetailsWithPeopleViewFeaturedCard) return false

        return true
    }

    override fun hashCode(): Int {
        return personDetailsWithPeopleViewFeaturedCard.hashCode()
    }

    override fun toString(): String {
        return "PersonItemRow(personDetailsWithPeopleViewFeaturedCard=$personDetailsWithPeopleViewFeaturedCard)"
    }
}
