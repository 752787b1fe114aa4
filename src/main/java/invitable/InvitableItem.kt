package invitable

/** A person a meeting may invite, as the invitation lists show them. */
data class InvitableItem(val person: Person) {
    data class Person(
        val id: String,
        val firstName: String,
        val lastName: String,
        val imageUrl: String?,
        val company: String?,
    )
}
