package app.people

/**
 * A person that a list row shows, with the viewer's status towards them.
 */
interface PresenceUser {
    val data: ItemImage
    val status: PersonStatusDetails?

    fun isOnline(): Boolean

    fun isVerified(): Boolean = false
}
