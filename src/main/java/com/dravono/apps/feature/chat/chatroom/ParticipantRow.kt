package com.dravono.apps.feature.chat.chatroom

/** A tab of a live chat room: its chat, its questions, its session's forms, or a web page. */
sealed class ParticipantRow {
    data class Channel(val id: String) : ParticipantRow()

    data class Questions(val id: String) : ParticipantRow()

    data class Form(val planningId: String, val eventId: String?) : ParticipantRow()

    data class Web(val title: String, val url: String) : ParticipantRow()
}
