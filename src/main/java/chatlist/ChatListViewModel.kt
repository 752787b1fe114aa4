/*
 * Builds the chat list screen by paging through the user's channels, merging live channel updates,
 * and tracking the owned accounts with one marked as selected. fetchNextPage loads the owned
 * accounts once, then requests the next page. Both page results (onNextPage) and live updates
 * (onChatUpdated) turn channel users into ChatItem through toChat and pass them to publishChats,
 * which removes duplicates and sorts the list. The paging fields are shared by fetchNextPage,
 * execute and the subscription callbacks. execute and selectAccount reset them so the list
 * restarts at page 0.
 */
package chatlist

import android.content.res.Resources
import app.chat.core.AccountStore
import app.chat.core.FormStrings
import app.people.ItemImage
import app.people.PersonModel
import app.people.PersonStatusDetails
import app.session.SessionState
import com.dravono.apps.android.chatapi.fragment.ChannelUserFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.type.ChannelType
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.data.model.PaginatedPage
import com.dravono.apps.core.ui.base.ActionCallback
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.chat.chatroom.ChatroomMessageMapper
import rxutils.retryWithDelay
import com.dravono.apps.core.ui.utils.ListUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import chatmodel.ChatMessage
import chatmodel.ChatUserParticipant
import chatmodel.SelfParticipant
import javax.inject.Inject
import timber.log.Timber
import accounts.Account

@HiltViewModel
internal class ChatListViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val resources: Resources,
    private val chatsRepository: ChatsRepositoryImpl,
    private val chatAccountCommunicator: AccountStore,
    private val messageMapper: ChatroomMessageMapper,
) : BaseViewModel<ChatListViewState>(baseDependencies), ActionCallback {

    /**
     * Set on subscribe and cleared in doFinally. While it is true, fetchNextPage starts no second
     * request.
     */
    private var isFetchingNextPage: Boolean = false
    /**
     * Kept so execute can cancel an in-flight page request before starting over.
     */
    private var pageDisposable: Disposable? = null
    /**
     * -1 means nothing has been fetched yet, so the next page number computed is 0.
     */
    private var lastFetchedPage: Int = -1
    private var hasNextPage: Boolean = true
    /**
     * Cached owned accounts. While this list is non-empty, loadOwnedAccounts skips the repository.
     * If the repository returns no usable accounts, it stays empty and the next call fetches
     * again.
     */
    private var accounts: List<Account> = emptyList()

    /**
     * Completes at once when accounts are cached. Otherwise it maps each owned user to an Account,
     * marks one as selected, stores the result in accounts, and emits only completion or error.
     */
    private fun loadOwnedAccounts(): Completable {
        if (accounts.isNotEmpty()) return Completable.complete()
        return chatsRepository.getOwnedUsers()
            .map { data ->
                val ownedUsers = data.viewer.ownedUsers
                ownedUsers
                    .mapNotNull {
                        // visibleAccounts reads this flag to hide non-self accounts that have no
                        // channel.
                        val hasChannel = it.channelUserCount > 0
                        val external = it.externalRessource
                        val ownedExhibitorFragment = external?.externalExhibitorFragment
                        // An exhibitor fragment wins over an external user when both are present.
                        if (ownedExhibitorFragment != null) {
                            val item = ChatUserParticipant(
                                id = ownedExhibitorFragment.id,
                                name = ownedExhibitorFragment.displayName,
                                pictureUrl = ownedExhibitorFragment.pictureUrl,
                            )
                            Account(
                                item = item,
                                badgeInfo = "",
                                badgeCount = it.channelWithUnreadMessageCount,
                                hasChannel = hasChannel,
                            )
                        } else {
                            val externalUser = external?.externalUser
                            if (externalUser != null) {
                                val item = SelfParticipant(
                                    profileItem = PersonModel(
                                        id = externalUser.id,
                                        itemImage = ItemImage(
                                            firstName = externalUser.firstName ?: "",
                                            lastName = externalUser.lastName ?: "",
                                            jobTitle = externalUser.jobTitle,
                                            companyName = externalUser.organization,
                                            imageUrl = externalUser.pictureUrl,
                                        ),
                                        detailsForStatus = PersonStatusDetails.SELF,
                                        showFavoriteButton = true,
                                    ),
                                )
                                Account(
                                    item = item,
                                    badgeInfo = resources.getString(FormStrings.personalAccount),
                                    badgeCount = it.channelWithUnreadMessageCount,
                                    hasChannel = hasChannel,
                                )
                            } else {
                                // Owned users with neither an exhibitor nor an external user are
                                // dropped by mapNotNull.
                                null
                            }
                        }
                    }
            }
            .doOnNext {
                val select = it.toMutableList()
                // Prefers the stored account's id and falls back to the first account. If the
                // stored id is not in the list, index is -1, nothing is marked selected and
                // nothing is saved. Example: stored null with [A, B] selects A and saves it.
                val selected = chatAccountCommunicator.getAccount()?.id ?: it.firstOrNull()?.id
                val index = select.indexOfFirst { account -> account.id == selected }
                if (index > -1) {
                    val selectedAccount = select[index].copy(isSelected = true)
                    select[index] = selectedAccount
                    chatAccountCommunicator.saveAccount(selectedAccount.item)
                }
                accounts = select
            }
            .ignoreElements()
    }

    /**
     * Received chats replace existing ones with the same id, and the other existing chats are
     * kept. Footer rows are dropped by the ChatItem cast. Example: state [A-old, B] with received
     * [A-new] publishes B and A-new.
     */
    private fun onChatUpdated(userChannels: List<ChannelUserFragment>) {
        val receivedChats = userChannels.mapNotNull(::toChat)
        val chatsToKeep = state
            .chats
            .asSequence()
            .mapNotNull { chatListItem -> chatListItem as? ChatItem }
            .filter { oldChatItem ->
                receivedChats.none { newChatItem ->
                    newChatItem.id == oldChatItem.id
                }
            }
        publishChats(
            chatsToKeep + receivedChats,
        )
    }

    /**
     * distinctBy keeps the first occurrence of an id, so the order in which callers concatenate
     * decides which copy survives. The list is sorted newest last message first, and isRefreshing
     * is always cleared.
     */
    private fun publishChats(chats: Sequence<ChatItem>) {
        postStateWithDefaults(
            ChatListViewState(
                chats = chats
                    .distinctBy(ChatItem::id)
                    .sortedByDescending(ChatItem::getLastMessageDate)
                    .toList(),
                accounts = visibleAccounts,
                isRefreshing = false,
            ),
        )
    }

    private fun onNextPage(response: PaginatedPage<ChannelUserFragment>) {
        lastFetchedPage = response.page
        // Pages are zero-based. Example: page 2 with totalPageCount 3 gives 3 < 3, which is false,
        // so no further page is requested.
        hasNextPage = response.page + 1 < response.totalPageCount
        val receivedChats = response
            .elements
            .mapNotNull(::toChat)
            .asSequence()
        // The new chats come first so they win over stored copies in distinctBy. Footer
        // placeholders are dropped by the cast.
        publishChats(
            receivedChats + state
                .chats
                .mapNotNull { chat -> chat as? ChatItem },
        )
    }

    /**
     * Removes only the footer placeholders and keeps the loaded chats. lastFetchedPage is left
     * unchanged, so the next fetchNextPage asks for the same page again.
     */
    private fun onNextPageError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching next page")
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        postStateWithDefaults(
            state.copy(
                chats = state
                    .chats
                    .filterNot { chat ->
                        chat is ChatListFooter
                    },
                errorMessage = errorMessage,
            ),
        )
    }

    /**
     * Returns null when latestActivityAt is missing. Both callers use mapNotNull, so such channels
     * are silently left out of the list.
     */
    private fun toChat(channelUser: ChannelUserFragment): ChatItem? {
        val chatChannel = channelUser.channel.channelFragment
        val lastMessage = chatChannel
            .lastMessage
            .firstOrNull()
            ?.messageFragment
            ?.let(::describeLastMessage)
        val messageApi = chatChannel
            .lastMessage
            .firstOrNull()
            ?.messageFragment
        val messageItem = if (messageApi == null) {
            null
        } else {
            messageMapper.mapMessage(messageApi)
        }
        // A call can be joined from the list while the last message is a call that has not ended.
        val hasBeenRead = messageItem is ChatMessage && !messageItem.isCallEnded
        val pictureProfile: String? =
            when (chatChannel.channelUserCount) {
                // a two-person chat shows the exhibitor's picture, if there is one
                2 -> {
                    val concernedUser = chatChannel.users.mapNotNull {
                        it.userFragment.externalRessource?.externalExhibitorFragment
                    }.firstOrNull()
                    concernedUser?.pictureUrl
                }
                else -> null
            }
        // The selected account's own user is left out of the icons, and a missing picture becomes
        // an empty string. In the sort, empty gives true.compareTo(true) = 0 and non-empty gives
        // false.compareTo(true) = -1, so real URLs come first. Example: ["", "a"] becomes ["a",
        // ""], and the stable sort keeps order within each group.
        val pictures = chatChannel
            .users
            .asSequence()
            .filter { user ->
                user.userFragment.id != findSelectedAccount()?.id
            }
            .map { user ->
                user
                    .userFragment
                    .externalRessource
                    ?.externalRessourceInterfaceFragment
                    ?.pictureUrl
                    .orEmpty()
            }
            .sortedBy { imageUrl -> imageUrl.isNullOrEmpty().compareTo(true) }
            .toList()
        if (channelUser.latestActivityAt == null) {
            Timber.e("Error! ChannelUser with id=${channelUser.id} doesn't have a latestActivityAt()!")
            return null
        }

        return ChatItem(
            id = chatChannel.id,
            channelUserId = channelUser.id,
            name = channelUser.channelDisplayName,
            lastMessage = lastMessage,
            lastMessageDate = channelUser.latestActivityAt,
            unreadCount = channelUser.notSeenMessageCount,
            icons = pictures,
            chatImage = chatChannel.imageUrl,
            isLiveStream = chatChannel.type === ChannelType.LIVESTREAM,
            channelUserCount = chatChannel.channelUserCount,
            joinCallEnabled = hasBeenRead,
            exhibitorIcon = pictureProfile,
        )
    }

    /**
     * An ongoing call shows the in-progress text with the caller's display name, or "?" when the
     * name is missing. An ended call shows the ended text. Without a call room, the content is
     * returned on one line with newlines turned into spaces, or "" when there is no content.
     */
    private fun describeLastMessage(message: MessageFragment): String {
        val videoCallPing = message
            .videoCallRoom
            ?.videoCallRoom

        if (videoCallPing?.hasEnded == false) {
            val userWhoCalled = videoCallPing
                .createdBy
                ?.user
                ?.userFragment
                ?.externalRessource
                ?.externalRessourceInterfaceFragment
                ?.displayName
                ?: "?"
            return resources.getString(
                FormStrings.videoCallInProgress,
                userWhoCalled,
            )
        } else if (videoCallPing?.hasEnded == true) {
            return resources.getString(FormStrings.videoCallEnded)
        } else {
            return message
                .content
                ?.replace("\n", " ")
                ?: ""
        }
    }

    /**
     * The self account is always shown, while other accounts appear only when they have at least
     * one channel.
     */
    val visibleAccounts: List<Account>
        get() = accounts.filter {
            it.hasChannel || it.item is SelfParticipant
        }

    /**
     * Null until accounts are loaded or when no account matched the selection in
     * loadOwnedAccounts.
     */
    fun findSelectedAccount(): Account? {
        return accounts.firstOrNull { it.isSelected }
    }

    fun fetchNextPage() {
        // When logged out, it publishes an empty list with isLoggedIn false and makes no request.
        if (sessionMode !== SessionState.LOGGED_IN) {
            postStateWithDefaults(ChatListViewState(chats = emptyList(), isLoggedIn = false, isRefreshing = false))
            return
        }
        if (!hasNextPage || isFetchingNextPage) {
            Timber.d("There is nothing to fetch, or new page is now being fetched.\nlastFetchedPage: $lastFetchedPage, hasNextPage: $hasNextPage, isFetchingNextPage: $isFetchingNextPage")
            return
        }
        val newPageNumber = lastFetchedPage + 1
        // Placeholder rows are shown while loading: nine for the first page and one for later
        // pages. They vanish when publishChats or onNextPageError replaces the list.
        val chatsWithFooter = state.chats + if (newPageNumber == 0) {
            ListUtils.repeat(ChatListFooter, 9)
        } else {
            listOf(ChatListFooter)
        }
        postStateWithDefaults(
            ChatListViewState(
                chats = chatsWithFooter,
                accounts = visibleAccounts,
                isRefreshing = newPageNumber == 0,
            ),
        )
        // The page request is deferred, so it is only created after the owned accounts have loaded
        // and the selected account is known to toChat. Accounts load on the io scheduler, and
        // results are delivered on the main thread.
        val pageRequest = loadOwnedAccounts()
            .subscribeOn(schedulerProvider.io())
            .andThen(
                Observable.defer {
                    chatsRepository.getChannelUsersPage(
                        newPageNumber,
                    )
                },
            )
            .observeOn(schedulerProvider.mainThread())
            .doOnSubscribe {
                isFetchingNextPage = true
            }
            .doFinally {
                isFetchingNextPage = false
            }
        // The disposable is stored both in the base class and in pageDisposable, so execute can
        // cancel just this request.
        addDisposable(
            pageRequest.subscribeBy(
                onError = ::onNextPageError,
                onNext = ::onNextPage,
            ).also { pageDisposable = it },
        )
    }

    fun retry() {
        handleLoggedOut()
    }

    override fun onInitialize() {
        super.onInitialize()
        updateState(ChatListViewState(emptyList()))
        fetchNextPage()
        // After onInitialize posts an empty state and asks for the first page, it keeps listening
        // for channel changes. On error it resubscribes through retryWithDelay, given 1,000 ms and
        // a log message.
        val source = chatsRepository.observeChannelUsers()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
        addDisposable(
            source
                .retryWithDelay(
                    1_000L,
                    "Error observing chat list changes",
                )
                .subscribeBy(
                    onNext = ::onChatUpdated,
                ),
        )
    }

    override fun execute() {
        // The old request is cancelled first, so a late page from it cannot merge into the reset
        // list. The paging fields then return to their starting values so fetchNextPage's guard
        // lets page 0 through. Cached accounts are kept.
        pageDisposable?.dispose()
        isFetchingNextPage = false
        hasNextPage = true
        lastFetchedPage = -1
        postStateWithDefaults(
            ChatListViewState(
                chats = emptyList(),
                accounts = visibleAccounts,
                isRefreshing = true,
            ),
        )
        fetchNextPage()
    }

    /**
     * Stores the passed account as the only selected entry, saves its item, then reloads from page
     * 0. The reload matters because toChat filters icons by the selected account's id.
     */
    fun selectAccount(account: Account) {
        accounts = accounts.map {
            if (it.id == account.id) {
                account.copy(isSelected = true)
            } else {
                it.copy(isSelected = false)
            }
        }
        chatAccountCommunicator.saveAccount(account.item)
        execute()
    }
}
