package com.dravono.apps.feature.chat.chatroom.detail.group

import app.people.Person
import com.dravono.apps.core.data.model.ContentContext

/** Where a tap on a group member leads: their profile, an exhibitor's page or a person's page. */
sealed class GroupChatEvent {
    data class OpenParticipantEvent(val userId: String) : GroupChatEvent()

    data class OpenChatEvent(val exhibitorId: String, val eventId: ContentContext) : GroupChatEvent()

    data class OpenLinkEvent(val person: Person) : GroupChatEvent()
}
