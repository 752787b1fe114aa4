/*
 * Pairs a Person2 with its featured-card data so both travel together.
 */
package app.people

data class PersonDetailsWithPeopleViewFeaturedCard(
    val person: Person2,
    val peopleViewFeaturedCard: PeopleViewFeaturedCard
)
