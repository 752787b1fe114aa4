package com.dravono.apps.feature.sessions.details

import com.dravono.apps.core.data.PersonIdentifierWithStatusChange
import com.dravono.apps.core.data.model.roundtable.VontageRoundtableRoom
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import exhibitor.Exhibitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import o60.a_2
import subscription.RoundTableSubscriptionDateUpdate
import subscription.SessionSubscriptionDateUpdate
import subscription.SubscriptionDateUpdate

/**
 * Each inner class holds a reference to this view model, so none of them may outlive it.
 */
internal class ProgramViewModel {

    /**
     * This is a suspend function type, so the status change is handled inside the calling
     * coroutine.
     */
    private inner class PersonStatusChangedAdapter : suspend (PersonIdentifierWithStatusChange) -> Unit {
        override suspend fun invoke(personStatusChange: PersonIdentifierWithStatusChange) {
            this@ProgramViewModel.onPersonStatusChanged(personStatusChange)
        }
    }

    private inner class ProgramFetchErrorAdapter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            this@ProgramViewModel.onProgramFetchError(throwable)
        }
    }

    private inner class ProgramBookmarkedAdapter :
        (SessionBookmarkState) -> Unit {
        override fun invoke(sessionBookmarkState: SessionBookmarkState) {
            this@ProgramViewModel.onProgramBookmarked(sessionBookmarkState)
        }
    }

    private inner class RoundtableJoinErrorAdapter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            this@ProgramViewModel.onRoundtableJoinError(throwable)
        }
    }

    private inner class RoundtableJoinedAdapter : (VontageRoundtableRoom) -> Unit {
        override fun invoke(roundtableDetails: VontageRoundtableRoom) {
            this@ProgramViewModel.onRoundtableJoined(roundtableDetails)
        }
    }

    /**
     * emit suspends until the update has been applied, so round-table updates are applied one at a
     * time and in arrival order.
     */
    private inner class RoundTableDatesUpdateCollector : FlowCollector<RoundTableSubscriptionDateUpdate> {
        override suspend fun emit(value: RoundTableSubscriptionDateUpdate) {
            collectRoundTableDatesUpdate(value)
        }

        private suspend fun collectRoundTableDatesUpdate(value: RoundTableSubscriptionDateUpdate) {
            applyRoundTableDatesUpdate(value)
        }
    }

    /**
     * Updates are applied strictly in emission order, because the next emit waits for this one to
     * return.
     */
    private inner class DatesUpdateCollector : FlowCollector<SubscriptionDateUpdate> {
        override suspend fun emit(value: SubscriptionDateUpdate) {
            collectDatesUpdate(value)
        }

        private suspend fun collectDatesUpdate(dateUpdate: SubscriptionDateUpdate) {
            applyDatesUpdate(dateUpdate)
        }
    }

    private inner class BookmarkErrorAdapter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            this@ProgramViewModel.onBookmarkError(throwable)
        }
    }

    private inner class BookmarkProgramErrorAdapter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            this@ProgramViewModel.onBookmarkProgramError(throwable)
        }
    }

    private inner class SessionDatesUpdateCollector : FlowCollector<SessionSubscriptionDateUpdate> {
        override suspend fun emit(value: SessionSubscriptionDateUpdate) {
            collectSessionDatesUpdate(value)
        }

        private suspend fun collectSessionDatesUpdate(value: SessionSubscriptionDateUpdate) {
            applySessionDatesUpdate(value)
        }
    }

    /**
     * catch only sees upstream failures. It logs them and does not rethrow, so this job finishes
     * normally instead of failing its scope. Later updates from that flow are lost. An exception
     * thrown while applying an update is not caught here.
     */
    private inner class SubscribeUniversalVideoStreamDatesJob(private val datesUpdateFlow: Flow<SubscriptionDateUpdate>) :
        suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(viewModelScope: CoroutineScope) {
            datesUpdateFlow
                .catch { a_2.a.a("RTM_Subscribe exception : ${it.message}") }
                .collect(DatesUpdateCollector())
        }
    }

    /**
     * The failure handling matches the universal video stream job: an upstream error is logged and
     * collection stops.
     */
    private inner class SubscribeRoundTableDatesJob(private val datesUpdateFlow: Flow<RoundTableSubscriptionDateUpdate>) :
        suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(viewModelScope: CoroutineScope) {
            datesUpdateFlow
                .catch { a_2.a.a("RTM_Subscribe exception : ${it.message}") }
                .collect(RoundTableDatesUpdateCollector())
        }
    }

    /**
     * The failure handling matches the other date jobs: an upstream error is logged and collection
     * stops.
     */
    private inner class SubscribeSessionDatesJob(private val datesUpdateFlow: Flow<SessionSubscriptionDateUpdate>) :
        suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(viewModelScope: CoroutineScope) {
            datesUpdateFlow
                .catch { a_2.a.a("RTM_Subscribe exception : ${it.message}") }
                .collect(SessionDatesUpdateCollector())
        }
    }

    /**
     * This has the shape of a catch handler. It emits nothing to the collector, so the exhibitor
     * flow completes after the error is reported.
     */
    private inner class ToggleBookmarkExhibitorErrorHandler : suspend (FlowCollector<Exhibitor>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Exhibitor>, throwable: Throwable) {
            this@ProgramViewModel.onToggleBookmarkExhibitorError(throwable)
        }
    }

    private inner class ExhibitorUpdateCollector : FlowCollector<Exhibitor> {
        override suspend fun emit(value: Exhibitor) {
            collectExhibitor(value)
        }

        private suspend fun collectExhibitor(exhibitor: Exhibitor) {
            updateExhibitor(exhibitor)
        }
    }

}
