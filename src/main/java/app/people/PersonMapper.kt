package app.people

/** Turns the people that lists and links name into the User that opens their profile. */
object PersonMapper {
    /** A bare user id, as a link gives it: the account is loaded on the profile page. */
    fun fromUserId(userId: String): User =
        User.PersonSourceRemote(userId, null, ItemImage("", "", null, null, null), null)

    fun map(person: Person): User = toPersonItem(person)

    /** A list row's user account: its profile is loaded by the user's id. */
    fun map(person: PersonModel): User =
        User.PersonSourceRemote(person.id, null, person.itemImage, person.detailsForStatus)

    fun toPersonItem(person: Person2): User =
        User.PersonItemWithDetails(person.id, person.userId, person.personContext, person.data, person.status)
}
