package chatmodel

import app.people.PersonModel

/** Someone who takes part in a chat: the signed-in user, or a chat user (a person or an exhibitor). */
sealed class Participant {
    /** The chat user id, which the chat API acts as when this participant is the account. */
    abstract val id: String
    abstract val name: String
    open val avatarUrl: String? get() = null
    val displayName: String get() = name
}

/** The signed-in user, from their own profile. */
data class SelfParticipant(val profileItem: PersonModel) : Participant() {
    override val id: String get() = profileItem.id
    override val name: String get() = profileItem.itemImage.displayName()
}

/** A chat user as the chat API describes them. */
data class ChatUserParticipant(
    override val id: String,
    override val name: String,
    val pictureUrl: String?,
    val organization: String? = null,
) : Participant() {
    override val avatarUrl: String? get() = pictureUrl
}
