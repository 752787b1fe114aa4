package com.dravono.apps.core.data

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.model.ApiResponse
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import notifications.NotificationDataConverter
import notifications.NotificationItem
import requests.ConnectionRequestConverter
import requests.ConnectionRequestItem
import requests.MeetingRequestConverter
import requests.MeetingRequestItem
import scheduler.SchedulerProvider
import timber.log.Timber
import java.util.concurrent.TimeUnit

class NotificationCounter(
    private val coreClient: CoreApolloClient,
    private val schedulerProvider: SchedulerProvider,
    private val notificationDataConverter: NotificationDataConverter,
    private val meetingRequestConverter: MeetingRequestConverter,
    private val connectionRequestConverter: ConnectionRequestConverter
) {

    private var isRefreshing: Boolean = false
    private var refreshDisposable: Disposable? = null
    private var counterDisposable: Disposable? = null
    /**
     * Starts at 0 so subscribers get a count before the first fetch returns.
     */
    private val unreadCounterRelay: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)
    /**
     * Slow consumers skip intermediate counts and receive only the most recent one.
     */
    private val obsoleteRequests: PublishRelay<String> = PublishRelay.create()

    private val unreadCounter: Flowable<Int> = unreadCounterRelay.toFlowable(BackpressureStrategy.LATEST)

    private companion object {
        // In milliseconds, so the counter is polled every 30 seconds.
        private const val POLLING_DELAY = 30_000L
    }

    init {
        // Polling begins as soon as the instance is created.
        startPolling()
    }

    fun getConnectionRequests(count: Int, afterCursor: String?): Observable<ApiResponse<ConnectionRequestItem>> {
        return coreClient.fetchConnectionRequests(count, afterCursor)
            .map { it.map(connectionRequestConverter::convert) }
    }

    fun deleteConnectionRequest(requestId: String): Completable {
        return coreClient.deleteConnectionRequest(requestId).doOnComplete { obsoleteRequests.accept(requestId) }
    }

    fun getMeetingRequests(count: Int, afterCursor: String?): Observable<ApiResponse<MeetingRequestItem>> {
        return coreClient.fetchMeetingRequests(count, afterCursor)
            .map { it.map(meetingRequestConverter::convert) }
    }

    fun deleteMeetingRequest(requestId: String): Completable {
        return coreClient.deleteMeetingRequest(requestId).doOnComplete { obsoleteRequests.accept(requestId) }
    }

    fun acceptRequest(requestId: String): Completable {
        return coreClient.acceptRequest(requestId).doOnComplete { obsoleteRequests.accept(requestId) }
    }

    fun rejectRequest(requestId: String): Completable {
        return coreClient.declineRequest(requestId).doOnComplete { obsoleteRequests.accept(requestId) }
    }

    /** The ids of requests answered or taken away since, by any screen: the others drop them. */
    fun observeObsoleteRequests(): Observable<String> = obsoleteRequests

    fun getNotifications(afterCursor: String?, ignoreCache: Boolean): Observable<NotificationItem> {
        return coreClient.fetchNotifications(afterCursor, ignoreCache)
            .map(notificationDataConverter::convert)
    }

    fun getUnreadCounter(): Flowable<Int> {
        return unreadCounter
    }

    fun markAsSeen(vararg ids: String): Completable {
        return coreClient.markNotificationsAsRead(*ids)
    }

    /**
     * Emits from both streams as values arrive. An error from either one ends the merged stream.
     */
    fun getCounterUpdates(): Observable<String> {
        return Observable.merge(
                coreClient.observeUnreadChanges(),
                coreClient.observeResetChanges()
        )
    }

    fun refreshCounter() {
        // Drops the call while a refresh is in flight. Ticks that arrive during a slow request are
        // skipped, not queued.
        if (isRefreshing) return
        isRefreshing = true
        // The flag is false here, so any previous subscription has already terminated or been
        // disposed.
        refreshDisposable?.dispose()
        refreshDisposable = coreClient.fetchUnreadCounter()
                .subscribeOn(schedulerProvider.io())
                .doFinally {
                    isRefreshing = false
                }
                .subscribeBy(
                        onError = ::logCounterError,
                        onNext = ::storeCounter
                )
    }

    fun markAllAsSeen() {
        // Publishes the counter value returned by the reset call. This does not check
        // isRefreshing, so a refresh in flight can publish its value afterwards.
        coreClient.resetUnreadCounter()
                .subscribeOn(schedulerProvider.io())
                .subscribeBy(
                        onError = ::logResetError,
                        onSuccess = ::storeResetCounter
                )
    }

    private fun logCounterError(throwable: Throwable) {
        Timber.e(throwable, "Error refreshing notification counter.")
    }

    private fun storeCounter(counter: Int) {
        unreadCounterRelay.accept(counter)
    }

    private fun logResetError(throwable: Throwable) {
        Timber.e(throwable, "Error resetting the counter")
    }

    private fun storeResetCounter(counter: Int) {
        unreadCounterRelay.accept(counter)
    }

    private fun startPolling() {
        // An initial delay of 0 makes the first refresh run immediately. Later refreshes follow
        // every POLLING_DELAY.
        counterDisposable = Observable.interval(0, POLLING_DELAY, TimeUnit.MILLISECONDS, schedulerProvider.computation())
                .subscribeBy(onNext = ::refreshOnTick)
    }

    private fun refreshOnTick(value: Long) {
        refreshCounter()
    }
}
