package com.dravono.apps.feature.chat.video

import chat.ChannelUser
import chatmodel.ChatUserParticipant
import dm.EventPersonInfo
import participant.CallUser
import participant.ChatUser

/** Someone in a video call, as the tiles, the chips and the participant list name them. */
sealed class VideoParticipant {
    abstract val name: String
    abstract val profilePicture: String?

    /** The calling placeholder's faces. */
    val imageUrl: String? get() = profilePicture

    /** A chip's text: the name's initials. */
    open val label: String get() = name.initials()

    /** The participant list is in name order, case aside. */
    val sortKey: String get() = name.lowercase()
}

/** A participant the call knows nothing about but a name (a "?" when it has none). */
data class ParticipantRow(override val name: String) : VideoParticipant() {
    override val profilePicture: String? get() = null
}

/** A user of the chat (the signed-in user, or a member of the call's chat room). */
data class UserParticipant(val person: CallUser?) : VideoParticipant() {
    override val name: String get() = person?.name ?: "?"
    override val profilePicture: String? get() = person?.imageUrl
}

/** A person of the event, as the event knows them. */
data class MeetingParticipant2(val eventPerson: EventPersonInfo) : VideoParticipant() {
    override val name: String get() = listOfNotNull(eventPerson.firstName, eventPerson.lastName).joinToString(" ")
    override val profilePicture: String? get() = eventPerson.photoUrl

    /** The person as the participant list's row shows them. */
    val person: ChatUserParticipant get() = ChatUserParticipant(eventPerson.id, name, profilePicture, eventPerson.companyName)
}

/** The last row of the list when not every participant fits: how many there are, how many show. */
data class HiddenParticipants(val total: Int, val visible: Int) : VideoParticipant() {
    override val name: String get() = ""
    override val profilePicture: String? get() = null

    /** Its chip counts the participants left out. */
    override val label: String get() = "+${total - visible}"
}

/** A member of the call's chat room as a participant. */
fun ChannelUser.toChatParticipant(): VideoParticipant {
    val resource = user.externalRessource?.externalRessourceInterfaceFragment
    return UserParticipant(ChatUser(resource?.displayName ?: "?", resource?.pictureUrl))
}
