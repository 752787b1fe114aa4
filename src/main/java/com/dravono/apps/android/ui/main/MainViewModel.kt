/*
 * Drives the main screen's state: unread notification and chat badge counts, whether the lead scan
 * button shows, and one-shot navigation events. onActivityCreated resets the state and starts the
 * badge stream, FCM token registration and the terms check. onViewReady separately follows the
 * selected event and caches it in scanSource, which onScanLeadClicked later turns into scan
 * parameters. RxJava subscriptions are held through addDisposable, while the event observation
 * runs in viewModelScope.
 */
package com.dravono.apps.android.ui.main

import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.AccessRepository
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.data.NotificationCounter
import com.dravono.apps.core.data.UserRepositoryImpl
import com.dravono.apps.core.data.model.ScanMode
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.ui.base.ActionCallback
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.scan.base.ScanParams
import com.dravono.apps.feature.scan.base.ScanSource
import com.dravono.apps.feature.scan.base.ScanTarget
import community.SelectedCommunityOrEventManager
import app.event.dao.Event2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import rx.retryWithDelay

@HiltViewModel
class MainViewModel @Inject internal constructor(
    baseDependencies: CoreDependencies,
    private val notificationRepository: NotificationCounter,
    private val chatsRepository: ChatsRepositoryImpl,
    private val accessRepository: AccessRepository,
    private val userRepository: UserRepositoryImpl,
    private val selectedCommunityOrEventManager: SelectedCommunityOrEventManager,
    private val eventsRepositoryImpl: EventRepository,
) : BaseViewModel<MainViewState>(baseDependencies),
    ActionCallback {

    /**
     * SingleLiveEvent is meant for one-shot events, so navigation is not replayed as lasting
     * state; events exposes this same object.
     */
    private val mutableEvents = SingleLiveEvent<MainEvent>()
    val events: SingleLiveEvent<MainEvent> = mutableEvents

    // Keep a reference to the event which is being used
    // When starting the scan, it can be used to pass information about the scanning session
    private var scanSource: Event2? = null

    /**
     * Clears the whole community selection, whereas backOnEventChat clears only the selected
     * event.
     */
    fun clearSelection() {
        selectedCommunityOrEventManager.clearSelectedCommunity()
    }

    fun backOnEventChat() {
        selectedCommunityOrEventManager.clearSelectedEventOnly()
    }

    fun onScanLeadClicked() {
        // Returns silently when no event summary is cached (no event selected, or none observed
        // yet) or no community is selected, so no scan opens without both.
        val scanSourceEvent = scanSource ?: return
        val communityId = selectedCommunityOrEventManager.selectedCommunityId ?: return

        // The event's title and id fill both the scan target and the scan source; only the source
        // also carries the community id.
        val scanParams = ScanParams(
            mode = ScanMode.QR_CODE,
            target = ScanTarget(
                name = scanSourceEvent.title,
                id = scanSourceEvent.id,
            ),
            scanSource = ScanSource(
                sourceName = scanSourceEvent.title,
                sourceId = scanSourceEvent.id,
                communityId = communityId,
            )
        )

        // postValue allows this to be called off the main thread.
        mutableEvents.postValue(MainEvent.OpenScanActivity(scanParams))
    }

    fun onViewReady() {
        viewModelScope.launch {
            // flatMapLatest drops the previous event's summary flow when the selection changes. An
            // empty selection maps to flowOf(null), which clears scanSource and hides the scan
            // button.
            selectedCommunityOrEventManager.selectedEventIdFlow
                .flatMapLatest { selectedEventId ->
                    selectedEventId.getOrNull()?.let {
                        eventsRepositoryImpl.observeEventSummary(it)
                    } ?: flowOf(null)
                }
                .distinctUntilChanged()
                .collectLatest { selectedEvent ->
                    scanSource = selectedEvent

                    // Update the state
                    postState(state.copy(showLeadScanButton = selectedEvent?.canScanBadge ?: false))
                }
        }
    }

    fun onActivityCreated() {
        // The state is reset before the streams below start copying it.
        postState(MainViewState())
        execute()
        registerFcmToken()
        observeTermsState()
    }

    override fun execute() {
        // Refresh the notification counter before observing the badge counts
        notificationRepository.refreshCounter()
        // defer rebuilds the combined source, so every resubscription made by retryWithDelay gets
        // fresh repository streams.
        Flowable.defer { buildBadgeSource() }
            .retryWithDelay(2000L)
            .subscribeBy(
                onError = { Timber.e(it, "Fatal error!") },
                onNext = { badgeCounts ->
                    postState(
                        state.copy(
                            unreadNotificationsCount = badgeCounts.first,
                            unreadMessagesCount = badgeCounts.second
                        )
                    )
                },
            ).also { it.addDisposable() }
    }

    /**
     * combineLatest emits only after both sources have emitted once. The pair holds notifications
     * first and unread chats second.
     */
    private fun buildBadgeSource(): Flowable<Pair<Int, Int>> =
        Flowables.combineLatest(
            notificationRepository.getUnreadCounter(),
            chatsRepository.observeUnreadCount(),
        )

    private fun registerFcmToken() {
        // Runs on the io scheduler. Success and failure are only logged, with no effect on state.
        accessRepository.registerFcmTokenWithBackend()
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { Timber.e(it, "Error registering FCM token") },
                onComplete = { Timber.d("Successfully registered FCM token") },
            ).also { it.addDisposable() }
    }

    // Redirects the user when the terms and conditions have not been agreed to yet
    private fun observeTermsState() {
        accessRepository
            .observeCurrentUser()
            .subscribeOn(schedulerProvider.io())
            .distinctUntilChanged()
            .flatMapSingle { userRepository.getTermsAndConditionsState(it.userId) }
            .subscribeBy(
                onError = { Timber.e(it, "Error getting users terms and conditions state!") },
                onNext = { result ->
                    if (result.user?.onCore_SelfUser?.termsAgreedOn == null) {
                        mutableEvents.postValue(MainEvent.RedirectToTermsAndConditions)
                    }
                },
            ).also { it.addDisposable() }
    }

    private companion object
}
