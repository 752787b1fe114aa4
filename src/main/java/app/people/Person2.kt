package app.people

import com.dravono.apps.data.model.PersonContext

/**
 * A person of an event or community as a list row shows them, with the viewer's status towards
 * them; id is the event person's (or member's) id.
 */
data class Person2(
    val id: String,
    val userId: String?,
    val personContext: PersonContext,
    override val data: ItemImage,
    override val status: PersonStatusDetails?,
    val online: Boolean,
    val type: String?,
    val personEventId: String?,
) : PresenceUser {
    override fun isOnline(): Boolean = online

    /** Whether an id names this person: their event person's or their user's. */
    fun hasId(personId: String): Boolean = id == personId || userId == personId

    fun withStatus(status: PersonStatusDetails?): Person2 = copy(status = status)
}
