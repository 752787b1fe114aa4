/*
 * Turns a public channel's detail stream into a title and a tab list. Each emission builds a whole
 * new LiveChatRoomState, and an error posts the last state with a message.
 */
package com.dravono.apps.feature.chat.chatroom.live

import chat.ChannelSimpleData
import chat.SessionType
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.feature.chat.chatroom.ParticipantRow
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.rx3.asObservable
import timber.log.Timber

/** The live discussion's room: its title and its tabs. */
data class LiveChatRoomState(
    val title: String? = null,
    val tabs: List<ParticipantRow> = emptyList(),
    override val errorMessage: String? = null,
) : ErrorState

/**
 * A session's live discussion (a public channel): its chat and its questions, and the polls of the
 * session that the channel links to.
 */
class LiveChatRoomViewModel(
    baseDependencies: CoreDependencies,
    private val discussionId: String,
    private val chatsRepository: ChatsRepositoryImpl,
) : BaseViewModel<LiveChatRoomState>(baseDependencies) {

    interface Factory {
        fun create(discussionId: String): LiveChatRoomViewModel
    }

    /**
     * Before anything is posted, this falls back to an empty state so the error path has something
     * to copy.
     */
    override val currentState: LiveChatRoomState
        get() = if (hasState()) state else LiveChatRoomState()

    fun load() {
        // Each emission replaces the title and tabs and clears any earlier error message.
        chatsRepository.observePublicChannelDetails(discussionId)
            .asObservable()
            .map { channel -> LiveChatRoomState(channel.name, tabsOf(channel)) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onNext = { postState(it) },
                onError = {
                    Timber.d(it, "Error loading live discussion $discussionId")
                    postState(currentState.copy(errorMessage = errorMapper().getErrorMessage(it)), it)
                },
            ).addDisposable()
    }

    /**
     * The Channel and Questions tabs always come first, followed by one Form tab per PLANNING
     * session, each carrying the first EVENT session's id or null. For example, sessions [EVENT
     * e1, PLANNING p1, PLANNING p2] give Channel, Questions, Form(p1, e1), Form(p2, e1).
     */
    private fun tabsOf(channel: ChannelSimpleData): List<ParticipantRow> {
        val eventId = channel.sessions.firstOrNull { it.type == SessionType.EVENT }?.id
        val forms = channel.sessions.filter { it.type == SessionType.PLANNING }.map { ParticipantRow.Form(it.id, eventId) }
        return listOf(ParticipantRow.Channel(channel.id), ParticipantRow.Questions(channel.id)) + forms
    }
}
