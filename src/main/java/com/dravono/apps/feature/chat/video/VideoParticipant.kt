package com.dravono.apps.feature.chat.video

import chat.ChannelUser
import dm.EventPersonInfo

/** Someone in a video call, as the tiles and the participant list name them. */
sealed class VideoParticipant {
    abstract val name: String
    abstract val profilePicture: String?

    /** The participant list is in name order, case aside. */
    val sortKey: String get() = name.lowercase()
}

/** A participant the call knows nothing about but a name (a "?" when it has none). */
data class ParticipantRow(override val name: String) : VideoParticipant() {
    override val profilePicture: String? get() = null
}

/** A user of the chat (the signed-in user, or a member of the call's chat room). */
data class UserParticipant(override val name: String, override val profilePicture: String?) : VideoParticipant()

/** A person of the event, as the event knows them. */
data class MeetingParticipant2(val eventPerson: EventPersonInfo) : VideoParticipant() {
    override val name: String get() = listOfNotNull(eventPerson.firstName, eventPerson.lastName).joinToString(" ")
    override val profilePicture: String? get() = eventPerson.photoUrl
}

/** The last row of the list when not every participant fits: how many there are, how many show. */
data class HiddenParticipants(val total: Int, val visible: Int) : VideoParticipant() {
    override val name: String get() = ""
    override val profilePicture: String? get() = null
}

/** A member of the call's chat room as a participant. */
fun ChannelUser.toChatParticipant(): VideoParticipant {
    val resource = user.externalRessource?.externalRessourceInterfaceFragment
    return UserParticipant(resource?.displayName ?: "?", resource?.pictureUrl)
}
