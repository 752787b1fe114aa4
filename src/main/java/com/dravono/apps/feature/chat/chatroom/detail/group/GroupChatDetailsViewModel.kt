/*
 * Drives the group details screen, starting from placeholder rows and moving to the loaded member
 * list. init must store the channel id before load or leaveGroup run. load combines the channel's
 * details with its owner list and turns each user into a row marked by whether that user, and the
 * viewer, is a moderator. leaveGroup searches the account's membership pages for this channel and
 * removes that membership. Both go through update, which keeps current as the base for the next
 * state.
 */
package com.dravono.apps.feature.chat.chatroom.detail.group

import androidx.lifecycle.LiveData
import app.groupchat.details.GroupChatDetailsViewState
import app.groupchat.details.ParticipantExtended
import app.groupchat.details.PlaceholderMember
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.jakewharton.rxrelay3.PublishRelay
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.rx3.rxSingle
import livedata.SingleLiveEvent
import participant.ParticipantConverter

/**
 * A group chat's details: its name and members (its owners are its moderators), a member's page
 * on a tap, and leaving the group, after which the page closes.
 */
@HiltViewModel
class GroupChatDetailsViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val chatsRepository: ChatsRepositoryImpl,
    private val participantConverter: ParticipantConverter,
) : BaseViewModel<GroupChatDetailsViewState>(baseDependencies) {

    private lateinit var channelId: String
    private val popBackStack = PublishRelay.create<Int>()
    private val events = SingleLiveEvent<GroupChatEvent>()
    /**
     * Until the first load succeeds or fails, PLACEHOLDERS (3) placeholder rows are shown.
     */
    private var current = GroupChatDetailsViewState(List(PLACEHOLDERS) { PlaceholderMember })

    fun init(channelId: String) {
        this.channelId = channelId
    }

    /** How many pages under this one to close as well. */
    fun popBackStackEvents(): Observable<Int> = popBackStack

    fun chatEvents(): LiveData<GroupChatEvent> = events

    fun load() {
        update(current)
        // If the owners call fails it yields an empty list, so the details still load and no one
        // is marked as a moderator.
        val owners = rxSingle { chatsRepository.getChannelMembers(channelId) }.onErrorReturnItem(emptyList())
        // firstOrError takes only the first details emission. If that stream completes empty, the
        // zip fails into onError.
        Single.zip(chatsRepository.getOwnedChannelDetails(channelId).firstOrError(), owners) { details, channelOwners ->
            val channel = details.channelFragment
            val moderators = channelOwners.map { it.user.id }.toSet()
            // Each row gets the same selfIsModerator value.
            val selfIsModerator = chatsRepository.getAsUserId() in moderators
            val members = channel.users.map {
                val participant = participantConverter.convert(it.userFragment)
                ParticipantExtended(participant, participant.id in moderators, selfIsModerator)
            }
            // A closed channel turns off the leave button.
            current.copy(members = members, title = channel.name, isLeaveButtonEnabled = !channel.isClosed)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { update(it) },
                onError = { update(current.copy(members = emptyList(), errorMessage = errorMessageProvider.getErrorMessage(it))) },
            ).addDisposable()
    }

    fun onParticipantClick(participant: ParticipantExtended) {
        events.value = GroupChatEvent.OpenParticipantEvent(participant.participant.id)
    }

    /**
     * Pages are fetched one at a time, starting from 0. takeUntil stops after the page whose index
     * + 1 reaches totalPageCount; with 3 pages, that means pages 0, 1 and 2. firstOrError stops
     * paging at the first matching element and errors if no page holds this channel. The id that
     * gets removed is the matching element's own id, not the channel id. The 0 sent on success
     * asks to close no pages below this one.
     */
    fun leaveGroup() {
        update(current.copy(isLoading = true))
        // The membership may be on any page of the account's channels.
        Flowable.range(0, Int.MAX_VALUE)
            .concatMapSingle { chatsRepository.getChannelUsersPage(it).firstOrError() }
            .takeUntil { page -> page.page + 1 >= page.totalPageCount }
            .concatMapIterable { page -> page.elements }
            .filter { it.channelId == channelId }
            .firstOrError()
            .flatMapCompletable { chatsRepository.removeChannelUser(it.id) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onComplete = {
                    update(current.copy(isLoading = false))
                    popBackStack.accept(0)
                },
                onError = { update(current.copy(isLoading = false, errorMessage = errorMessageProvider.getErrorMessage(it))) },
            ).addDisposable()
    }

    /**
     * current drops the error message so a later update doesn't show it again, while the posted
     * state still carries it.
     */
    private fun update(state: GroupChatDetailsViewState) {
        current = state.copy(errorMessage = null)
        postState(state)
    }

    private companion object {
        const val PLACEHOLDERS = 3
    }
}
