package participant

import com.dravono.apps.data.model.SelfUser

/** Who a user in a video call is: a name and a picture, or, for the signed-in user, their own profile. */
sealed class CallUser {
    abstract val name: String
    abstract val imageUrl: String?
}

/** A chat user as the chat API names them. */
data class ChatUser(override val name: String, override val imageUrl: String?) : CallUser()

/** The signed-in user, whose row shows their profile. */
data class PersonParticipant(val person: SelfUser) : CallUser() {
    override val name: String get() = "${person.firstName} ${person.lastName}".trim()
    override val imageUrl: String? get() = person.image
}
