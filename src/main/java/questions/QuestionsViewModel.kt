/*
 * Holds a channel's question list and the question being sent, and changes both only through
 * update, which applies each change to lastState and posts the result. load and sendMessage return
 * without doing anything until setChannelId has been called, while toggleVote and openUserDetail
 * need no channel. Repository calls run on the io scheduler, and their results are applied on the
 * ui scheduler.
 */
package questions

import androidx.lifecycle.LiveData
import appstate.AppStateManager
import app.chat.core.AccountStore
import chatmodel.Mention
import chatmodel.MentionedTextMessage
import chatmodel.MessageInfo
import chatmodel.MessageStatus
import chatmodel.QuestionMessage
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.type.MessageMentionInput
import com.dravono.apps.android.chatapi.type.MessageMetaPositionInput
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.chat.chatroom.ChatroomMessageMapper
import com.dravono.apps.feature.chat.chatroom.MessageVoteHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.ZonedDateTime
import javax.inject.Inject
import livedata.SingleLiveEvent
import participant.ParticipantConverter
import timber.log.Timber

/**
 * A channel's questions as the backend orders them: ask one (with mentions), up-vote one or take
 * the vote back, open the asker's profile.
 */
@HiltViewModel
class QuestionsViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val chatsRepository: ChatsRepositoryImpl,
    private val messageMapper: ChatroomMessageMapper,
    private val accountStore: AccountStore,
    appStateManager: AppStateManager,
    private val participantConverter: ParticipantConverter,
) : BaseViewModel<QuestionsState>(baseDependencies) {

    private val eventsLiveData = SingleLiveEvent<QuestionsEvent>()
    val events: LiveData<QuestionsEvent> = eventsLiveData

    private val voteHandler = MessageVoteHandler(chatsRepository, appStateManager, messageMapper)
    private var channelId: String? = null
    /**
     * Only update writes it, so it always holds the last state that was posted.
     */
    private var lastState = QuestionsState()

    fun setChannelId(channelId: String) {
        this.channelId = channelId
    }

    fun load() {
        val channelId = channelId ?: return
        update { it.copy(isLoading = true, errorMessage = null) }
        // Asks for the first LIMIT (100) questions with no cursor. A message that the mapper does
        // not turn into a QuestionMessage is dropped, and each result replaces the whole list.
        chatsRepository.getQuestions(channelId, null, LIMIT)
            .map { channel -> channel.channel.questions.mapNotNull { toQuestion(it.messageFragment) } }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onNext = { questions -> update { it.copy(items = questions.map(::Question), isLoading = false) } },
                onError = { onError(it) },
            ).addDisposable()
    }

    fun sendMessage(text: CharSequence, mentions: List<Mention>) {
        val channelId = channelId ?: return
        val body = text.toString().trim()
        // The body is trimmed first, so text of only spaces sends nothing, and "  hi " goes out as
        // "hi".
        if (body.isEmpty()) return
        // Without a signed-in account nothing is sent, because the account is the pending
        // message's sender.
        val sender = accountStore.getAccount() ?: return
        // A local copy with status SENDING and an id made from System.nanoTime, shown through
        // pendingMessage until the backend answers.
        val pending = MentionedTextMessage(
            MessageInfo(id = "pending-${System.nanoTime()}", createdAt = ZonedDateTime.now(), sender = sender, status = MessageStatus.SENDING),
            body,
            mentions,
        )
        update { it.copy(pendingMessage = pending) }
        val inputs = mentions.map { MessageMentionInput(it.userId, MessageMetaPositionInput(end = it.end, start = it.start)) }
        // On success the sent question goes to the top of the list (nothing is added if it does
        // not map to a question) and the pending copy turns SENT. On failure the copy turns
        // SENDING_ERROR, and unlike onError no error message is set.
        chatsRepository.sendQuestion(channelId, body, inputs)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { data ->
                    val sent = toQuestion(data.sendMessage.messageFragment)
                    update { state ->
                        state.copy(
                            items = listOfNotNull(sent?.let(::Question)) + state.items,
                            pendingMessage = pending.copy(info = pending.info.copy(status = MessageStatus.SENT)),
                        )
                    }
                },
                onError = { error ->
                    Timber.e(error, "Sending a question failed")
                    update { it.copy(pendingMessage = pending.copy(info = pending.info.copy(status = MessageStatus.SENDING_ERROR))) }
                },
            ).addDisposable()
    }

    /** The count changes at once; the backend's answer confirms it, or the question stays as it was. */
    fun toggleVote(message: QuestionMessage) {
        // Each question the handler emits replaces the one with the same id, and an error goes to
        // onError.
        voteHandler.voteOnMessage(message)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onNext = { voted -> replace(voted) },
                onError = { onError(it) },
            ).addDisposable()
    }

    fun openUserDetail(userId: String) {
        eventsLiveData.value = QuestionsEvent.OpenUserDetail(userId)
    }

    /**
     * Order and all other items stay the same, and the list is unchanged if no question has that
     * id.
     */
    private fun replace(question: QuestionMessage) = update { state ->
        state.copy(items = state.items.map { if (it is Question && it.id == question.id) Question(question) else it })
    }

    private fun toQuestion(fragment: MessageFragment): QuestionMessage? {
        val question = messageMapper.mapMessage(fragment) as? QuestionMessage ?: return null
        // A mapper result that is not a QuestionMessage gives null. If the fragment has no sender
        // user, the mapper's sender is kept; otherwise the converted participant replaces it.
        val sender = fragment.sender?.userFragment?.let { participantConverter.convert(it) } ?: return question
        return question.copy(info = question.info.copy(sender = sender))
    }

    private fun onError(throwable: Throwable) {
        Timber.e(throwable, "Questions error")
        update { it.copy(isLoading = false, errorMessage = errorMessageProvider.getErrorMessage(throwable)) }
    }

    private fun update(change: (QuestionsState) -> QuestionsState) {
        // Each change is applied to lastState rather than to the posted state, so two updates in a
        // row both take effect.
        lastState = change(lastState)
        postState(lastState)
    }

    private companion object {
        /**
         * Size of the single page that load asks for; no later page is requested here.
         */
        const val LIMIT = 100
    }
}
