/*
 * View model of one conversation. init must come before load, and load resolves the channel id,
 * loads the channel, then the first page, and then subscribes to new messages. Two lists are kept:
 * messages from the server, newest first, and pending ones written here that are still sending or
 * have failed. publishMessages turns both into list items with date headers. Each change goes
 * through update, which changes the last state and posts it. One-off actions such as opening a
 * link or a profile go out through events.
 */
package com.dravono.apps.feature.chat.chatroom.channel

import androidx.lifecycle.LiveData
import app.chat.core.AccountStore
import app.chat.core.EmojiShortcodes
import appstate.AppStateManager
import chatmodel.ChatListItem
import chatmodel.ChatMessage
import chatmodel.ChatRedirection
import chatmodel.DateHeader
import chatmodel.ExternalCallRoom
import chatmodel.LoaderItem
import chatmodel.Mention
import chatmodel.MentionedTextMessage
import chatmodel.Message
import chatmodel.MessageInfo
import chatmodel.MessageItem
import chatmodel.MessageStatus
import chatmodel.Participant
import chatmodel.QuestionMessage
import chatmodel.Reaction
import chatmodel.SystemMessage
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.chatapi.fragment.ChannelFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.type.ChannelType
import com.dravono.apps.android.chatapi.type.CursorPaginationInput
import com.dravono.apps.android.chatapi.type.MessageMentionInput
import com.dravono.apps.android.chatapi.type.MessageMetaPositionInput
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.chat.chatroom.ChatArgs
import com.dravono.apps.feature.chat.chatroom.ChatEvent
import com.dravono.apps.feature.chat.chatroom.ChatRoomStore
import com.dravono.apps.feature.chat.chatroom.ChatroomMessageMapper
import com.dravono.apps.feature.chat.chatroom.EventInfo
import com.dravono.apps.feature.chat.chatroom.MessageVoteHandler
import com.dravono.apps.feature.chat.chatroom.ProfileRedirectionResolver
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject
import livedata.SingleLiveEvent
import participant.ParticipantConverter
import timber.log.Timber

/**
 * One conversation: its channel's details and messages (newest first, older pages on demand, new
 * ones live through the subscription), and what the user does in it (send, react, leave, call).
 */
@HiltViewModel
class ChannelViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val chatsRepository: ChatsRepositoryImpl,
    private val messageMapper: ChatroomMessageMapper,
    private val accountStore: AccountStore,
    private val chatRoomStore: ChatRoomStore,
    private val appStateManager: AppStateManager,
    private val participantConverter: ParticipantConverter,
) : BaseViewModel<ChannelViewState>(baseDependencies) {

    private val eventsLiveData = SingleLiveEvent<ChatEvent>()
    val events: LiveData<ChatEvent> = eventsLiveData

    /**
     * Must be set through init before load runs, or reading it throws.
     */
    private lateinit var args: ChatArgs
    private var channelId: String? = null
    private var channel: ChannelFragment? = null
    /**
     * Server messages, newest first; pages append older ones and arrivals go to the front.
     */
    private var messages: List<Message> = emptyList()
    /**
     * Messages written here and not confirmed yet, including failed ones, shown ahead of all
     * others.
     */
    private var pending: List<Message> = emptyList()
    private val voteHandler = MessageVoteHandler(chatsRepository, appStateManager, messageMapper)
    private val redirectionResolver = ProfileRedirectionResolver()
    /**
     * The endCursor of the last page read; loadMoreMessages continues from it.
     */
    private var nextCursor: String? = null
    private var hasOlderMessages = false
    private var isLoadingOlder = false
    /**
     * The state as last posted; menuOptions stays null until the channel has loaded.
     */
    private var lastState = ChannelViewState(menuOptions = null)

    var participants: List<Participant> = emptyList()
        private set

    fun init(args: ChatArgs) {
        this.args = args
    }

    fun load() {
        // The list starts as a lone loader row and any earlier error is cleared.
        update { it.copy(items = listOf(LoaderItem), errorMessage = null) }
        val id = when (val chat = args) {
            is ChatArgs.Room -> Single.just(chat.id)
            is ChatArgs.User -> chatsRepository.getUserChannelId(chat.userId, null)
        }
        // A user chat first asks the repository for the channel id, while a room already has it.
        id.flatMap { channelId ->
            this.channelId = channelId
            chatsRepository.getOwnedChannelDetails(channelId).firstOrError()
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { owned ->
                    onChannelLoaded(owned.channelFragment)
                    loadPage(after = null)
                    observeNewMessages()
                },
                onError = { onError(it) },
            ).addDisposable()
    }

    private fun onChannelLoaded(channel: ChannelFragment) {
        this.channel = channel
        participants = channel.users.map { participantConverter.convert(it.userFragment) }
        chatRoomStore.emitChatRoom(EventInfo(channel.id, channel.name, participants))
        val others = participants.filter { it.id != currentAccountId() }
        // Without a name the title lists the other members, for example "Ann, Bo" in a chat with
        // Ann and Bo.
        val title = channel.name ?: others.joinToString { it.name }
        val isPrivate = channel.type == ChannelType.PRIVATE
        update {
            it.copy(
                title = title,
                isClosed = channel.isClosed,
                connection = ConnectionState(appStateManager.isOnline()),
                menuOptions = MenuOptionsState(
                    canVideoCall = !channel.isClosed && channel.type != ChannelType.LIVESTREAM,
                    canViewProfile = isPrivate && others.size == 1,
                    canLeave = !isPrivate,
                    canShowParticipants = !isPrivate,
                    canDelete = isPrivate,
                ),
            )
        }
    }

    private fun loadPage(after: String?) {
        val channelId = channelId ?: return
        // Set for the first page too, so loadMoreMessages waits until that page is in.
        isLoadingOlder = true
        val pagination = CursorPaginationInput(first = Optional.present(PAGE_SIZE), after = Optional.presentIfNotNull(after))
        chatsRepository.getOwnedChannelMessages(channelId, pagination)
            .firstOrError()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { page ->
                    isLoadingOlder = false
                    nextCursor = page.messages.pageInfo.endCursor
                    hasOlderMessages = page.messages.pageInfo.hasNextPage
                    val older = page.messages.nodes.mapNotNull { toItem(it.messageFragment) }
                    messages = if (after == null) older else messages + older
                    publishMessages()
                    page.messages.nodes.firstOrNull()?.let { markSeen(it.messageFragment.id) }
                },
                onError = {
                    isLoadingOlder = false
                    onError(it)
                },
            ).addDisposable()
    }

    private fun observeNewMessages() {
        val channelId = channelId ?: return
        chatsRepository.observeChannelMessages(channelId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onNext = { fragment -> toItem(fragment)?.let { onMessageArrived(it) } },
                onError = { Timber.e(it, "Channel messages subscription failed") },
            ).addDisposable()
    }

    private fun onMessageArrived(message: Message) {
        // Any copy with the same id is removed first, so a message that comes both as the send
        // answer and from the subscription shows once, at the front.
        messages = listOf(message) + messages.filter { it.id != message.id }
        publishMessages(scrollToBottom = true)
    }

    /** Older messages load when the list is scrolled to its top and more exist. */
    fun loadMoreMessages() {
        // The flag stops a second request for the same page while one is under way.
        if (isLoadingOlder || !hasOlderMessages) return
        loadPage(nextCursor)
    }

    fun sendMessage(text: CharSequence, mentions: List<Mention>) {
        val body = text.toString().trim()
        val channelId = channelId ?: return
        // Nothing is sent when the text is blank after trimming, or when the channel is not
        // loaded.
        if (body.isEmpty()) return
        // The pending copy needs a sender: the stored account, or else the first participant, and
        // with neither the call throws.
        val pendingMessage = MentionedTextMessage(
            MessageInfo(
                id = "pending-${System.nanoTime()}",
                createdAt = ZonedDateTime.now(),
                sender = accountStore.getAccount() ?: participants.first(),
                status = MessageStatus.SENDING,
            ),
            body,
            mentions,
        )
        send(pendingMessage) {
            // Mention positions go out as given, so they must refer to the trimmed body.
            val inputs = mentions.map { MessageMentionInput(it.userId, MessageMetaPositionInput(end = it.end, start = it.start)) }
            chatsRepository.sendTextMessage(channelId, body, inputs).map { it.sendMessage.messageFragment }
        }
    }

    fun sendImage(uri: String) = sendFile(uri)

    fun sendFile(uri: String) {
        val channelId = channelId ?: return
        // File messages have no pending copy; the message appears only when the server answers.
        chatsRepository.sendFileMessage(channelId, android.net.Uri.parse(uri))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { data -> toItem(data.sendMessage.messageFragment)?.let { onMessageArrived(it) } },
                onError = { onError(it) },
            ).addDisposable()
    }

    /** A failed message is sent again as it was written. */
    fun retryMessage(message: MessageItem) {
        val text = message as? MentionedTextMessage ?: return
        // The failed copy is removed and the text goes out again as a new pending message with a
        // new id.
        pending = pending.filter { it.id != message.id }
        sendMessage(text.text, text.mentions)
    }

    private fun send(pendingMessage: MentionedTextMessage, request: () -> Single<MessageFragment>) {
        pending = listOf(pendingMessage) + pending
        publishMessages(scrollToBottom = true)
        request()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { sent ->
                    pending = pending.filter { it.id != pendingMessage.id }
                    toItem(sent)?.let { onMessageArrived(it) } ?: publishMessages()
                },
                onError = { error ->
                    Timber.e(error, "Sending a message failed")
                    pending = pending.map {
                        // Only the failed copy is marked, and it stays listed so that it can be
                        // retried or deleted.
                        if (it.id == pendingMessage.id) pendingMessage.copy(info = pendingMessage.info.copy(status = MessageStatus.SENDING_ERROR)) else it
                    }
                    publishMessages()
                },
            ).addDisposable()
    }

    /** Puts the emoji on the message, or takes the user's reaction off when [emoji] is null. */
    fun setReaction(message: MessageItem, emoji: String?) {
        val request = if (emoji != null) {
            chatsRepository.addReaction(message.id, emoji).map { it.addReaction.messageFragment }
        } else {
            // Removing with no reaction of the user's does nothing.
            val current = message.userReaction ?: return
            chatsRepository.removeReaction(message.id, current).map { it.removeReaction.messageFragment }
        }
        request.subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { updated -> toItem(updated)?.let { item -> replace(item) } },
                onError = { onError(it) },
            ).addDisposable()
    }

    private fun replace(item: Message) {
        // Only a message already in the list is replaced; an update for an unknown id changes
        // nothing.
        messages = messages.map { if (it.id == item.id) item else it }
        publishMessages()
    }

    /** Up-votes a question, or takes the vote back; the count changes at once and the answer confirms it. */
    fun voteOnMessage(message: QuestionMessage) {
        // Each value emitted replaces the question's vote state and count in the list.
        voteHandler.voteOnMessage(message)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onNext = { voted -> replace(message.copy(isUpvoted = voted.isUpvoted, votesCount = voted.votesCount)) },
                onError = { onError(it) },
            ).addDisposable()
    }

    /** Leaving removes the user from the channel; the screen then closes. */
    fun leaveChat() {
        val channelId = channelId ?: return
        update { it.copy(isLoading = true) }
        // Leaving removes the user's membership, which has its own id, not the channel id.
        channelUserId(channelId)
            .flatMapCompletable { chatsRepository.removeChannelUser(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onComplete = { update { it.copy(isLoading = false, isClosed = true) } },
                onError = { error ->
                    update { it.copy(isLoading = false) }
                    onError(error)
                },
            ).addDisposable()
    }

    fun deleteMessage(message: MessageItem) {
        // Removed only from the lists held here; no request is made.
        messages = messages.filter { it.id != message.id }
        pending = pending.filter { it.id != message.id }
        publishMessages()
    }

    fun reportMessage(messageId: String) {
        // Reporting opens a mail link whose subject carries the message id.
        eventsLiveData.postValue(ChatEvent.Web("mailto:support@dravono.com?subject=Report%20message%20$messageId"))
    }

    /** The chat's owner acts as its admin. */
    fun isAdmin(): Boolean = channel?.users?.firstOrNull()?.userFragment?.id == currentAccountId()

    /** Starts the channel's video call; false while the channel is not loaded yet. */
    fun startVideoCall(): Boolean {
        val channelId = channelId ?: return false
        // True is returned once the request starts, before its outcome is known.
        chatsRepository.getOrCreateVideoCallRoom(channelId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { room ->
                    val vonage = room.joinVideoCall?.onVideoCallJoinDataVonage
                    val callRoom = if (vonage != null) {
                        chatmodel.VonageCallRoom(room.id, vonage.sessionId, vonage.token, vonage.apiKey, room.hasEnded)
                    } else {
                        chatmodel.UnsupportedCallRoom(room.id, room.hasEnded)
                    }
                    openCallRoom(callRoom)
                },
                onError = { onError(it) },
            ).addDisposable()
        return true
    }

    fun onCallMessageClick(message: ChatMessage) {
        // An external room opens its link even after the call has ended; other rooms open only
        // while the call is running.
        when (val room = message.callRoom) {
            is ExternalCallRoom -> openCallLink(room.url)
            else -> if (!message.isCallEnded) openCallRoom(room)
        }
    }

    // The room is opened once: the states posted until the screen has had it carry it too (a later
    // post replaces a pending one), and those after no longer do.
    private fun openCallRoom(callRoom: chatmodel.CallRoom) {
        update { it.copy(callRoom = callRoom) }
        // The ui scheduler runs this after the current state has been posted, so only that state
        // carries the room.
        schedulers.ui().scheduleDirect { lastState = lastState.copy(callRoom = null) }
    }

    fun openCallLink(url: String) {
        eventsLiveData.postValue(ChatEvent.Web(url))
    }

    /** The other member's profile in a private chat. */
    fun openProfile() {
        participants.firstOrNull { it.id != currentAccountId() }?.let { openUserProfile(it) }
    }

    fun openUserProfile(participant: Participant) = openUserProfile(participant.id)

    fun openUserProfile(userId: String) {
        // A user the API has no profile page for opens as a plain user.
        val fallback: ChatRedirection = ChatRedirection.UserChatRedirection.User(userId)
        chatsRepository.getProfileRedirection(userId)
            .map { redirectionResolver.resolve(userId, it) ?: fallback }
            .defaultIfEmpty(fallback)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { eventsLiveData.value = ChatEvent.Navigate(it) },
                onError = { onError(it) },
            ).addDisposable()
    }

    private fun markSeen(lastMessageId: String) {
        val channelId = channelId ?: return
        channelUserId(channelId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { chatsRepository.markMessagesAsSeen(it, lastMessageId) },
                onError = { Timber.d(it, "Could not mark the messages seen") },
            ).addDisposable()
    }

    // The account's membership of the channel, which leaving and seen marks are made on, read page
    // by page until it turns up or the last page is read.
    private fun channelUserId(channelId: String): Single<String> =
        Flowable.range(0, Int.MAX_VALUE)
            .concatMapSingle { chatsRepository.getChannelUsersPage(it).firstOrError() }
            .takeUntil { page -> page.page + 1 >= page.totalPageCount }
            .concatMapIterable { page -> page.elements }
            .filter { it.channelId == channelId }
            .firstOrError()
            .map { it.id }

    /**
     * An id from the repository's getAsUserId comes before the stored account's id.
     */
    private fun currentAccountId(): String? = chatsRepository.getAsUserId() ?: accountStore.getAccount()?.id

    private fun toItem(fragment: MessageFragment): Message? {
        val message = messageMapper.mapMessage(fragment) ?: return null
        // Messages that are not message items, such as system messages, are kept as mapped.
        if (message !is MessageItem) return message
        val sender = fragment.sender?.userFragment?.let { participantConverter.convert(it) } ?: message.sender
        // Status comes from who sent it: the current account's messages are sent, all others
        // received.
        val own = sender.id == currentAccountId()
        return message.withInfo(
            message.info.copy(
                sender = sender,
                status = if (own) MessageStatus.SENT else MessageStatus.RECEIVED,
                reactions = fragment.reactions.map { Reaction(EmojiShortcodes.getEmoji(it.reaction) ?: it.reaction, it.count) },
                userReaction = fragment.reactions.firstOrNull { it.ownReaction }?.reaction,
            ),
        ) as Message
    }

    /** Newest first, as the reversed list shows them: each day ends with its date's header. */
    private fun publishMessages(scrollToBottom: Boolean = false) {
        val all = pending + messages
        val items = mutableListOf<ChatListItem>()
        all.forEachIndexed { index, message ->
            items += positioned(message, all.getOrNull(index - 1), all.getOrNull(index + 1))
            val day = dateOf(message).toLocalDate()
            val olderDay = all.getOrNull(index + 1)?.let { dateOf(it).toLocalDate() }
            // A header follows the last message of each day. For A and B today and C yesterday,
            // the items are A, B, header, C, header, and the loader after them when older pages
            // remain.
            if (olderDay != day) items += DateHeader(dateOf(message).format(DATE_FORMAT))
        }
        if (hasOlderMessages) items += LoaderItem
        update { it.copy(items = items, scrollToBottom = scrollToBottom, errorMessage = null) }
        // Cleared after posting, so only this state asks the list to scroll and later ones do not.
        lastState = lastState.copy(scrollToBottom = false)
    }

    // The list runs newest first, so the previous bubble on screen is the next one in the list.
    private fun positioned(message: Message, newer: Message?, older: Message?): ChatListItem =
        positionUpdater.withUpdatedPosition(message, older, newer) ?: message

    private fun dateOf(message: Message): ZonedDateTime = when (message) {
        is SystemMessage -> message.timestamp
        is MessageItem -> message.date
    }

    private fun onError(throwable: Throwable) {
        Timber.e(throwable, "Channel error")
        // isLoading is reset too, so a failed leave does not leave the spinner on.
        update { it.copy(isLoading = false, errorMessage = errorMessageProvider.getErrorMessage(throwable)) }
    }

    private fun update(change: (ChannelViewState) -> ChannelViewState) {
        // Each change starts from the latest state, so changes made one after another on the ui
        // thread build on each other.
        lastState = change(lastState)
        postState(lastState)
    }

    private companion object {
        /**
         * Messages asked for per page.
         */
        const val PAGE_SIZE = 30
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        /**
         * Shared by all instances of this view model.
         */
        val positionUpdater = MessagePositionUpdater()
    }
}
