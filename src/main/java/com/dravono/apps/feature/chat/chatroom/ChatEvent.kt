package com.dravono.apps.feature.chat.chatroom

import app.people.Person as PersonItem
import chatmodel.ChatRedirection

/** Where a conversation sends the user: another chat, a profile, a person's page or a web page. */
sealed class ChatEvent {
    data class Navigate(val destination: ChatRedirection) : ChatEvent()

    data class Profile(val id: String, val eventId: String?) : ChatEvent()

    data class Person(val person: PersonItem) : ChatEvent()

    data class Web(val url: String) : ChatEvent()
}
