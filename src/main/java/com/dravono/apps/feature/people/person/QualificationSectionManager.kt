/*
 * Builds and publishes the qualification section for a person: whether to show an event picker and
 * an exhibitor name, and which replies to display. initialize clears the answer cache, stores the
 * connection and the optional single event, and starts a fetch. onEventChanged and
 * onExhibitorFocused update the selection and rerun that fetch from the stored data, so before a
 * non-null initialize they only record the selection. Each fetch publishes Loading, reads answers
 * through the cached repository and contact info from the user repository, and publishes a
 * combined WellaLixSectionState. getStateFlow starts at null and returns to null after any failure
 * other than cancellation.
 */
package com.dravono.apps.feature.people.person

import javax.inject.Inject

import com.dravono.apps.core.data.repository.ContentRepository2
import app.event.BasicEventData
import eventinfo.EventUiMapper
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import qualification.AnswerList
import qualification.PersonAnswers
import qualification.Qualifier
import app.survey.question.EventSheetState
import app.survey.question.ExhibitorNameState
import app.survey.question.FormReply
import app.survey.question.QualificationUiState
import app.survey.question.ReplyMapper

class QualificationSectionManager @Inject constructor(
    private val qualificationFormFieldToUiReplyConverter: ReplyMapper,
    private val userRepository: ContentRepository2,
    private val eventDataToSimpleEventItemUiConverter: EventUiMapper,
    private val qualificationResponsesStateGenerator: QualificationResponsesStateGenerator,
    private val qualificationCachedRepository: QualificationCachedRepository,
) {
    /**
     * Event picked through onEventChanged; it is used only in multi-event mode and is kept across
     * fetches until it is changed again.
     */
    private var selectedEventId: String? = null
    /**
     * Exhibitor to show answers for; null means the first qualifier in the loaded answers.
     */
    private var focusedExhibitorId: String? = null
    /**
     * Set by initialize and reused by each later selection change to rerun the fetch.
     */
    private var initData: QualificationInitData? = null

    /**
     * Starts at null; setState is the only writer.
     */
    private val mutableState = MutableStateFlow<WellaLixSectionState?>(null)
    private val state = mutableState.asStateFlow()

    /**
     * Shows the event sheet only when there is a choice: with one event it is Hide, with three it
     * is Show for the selected event.
     */
    private fun buildEventSection(
        availableEventIdsForQualification: List<BasicEventData>,
        selectedEvent: BasicEventData
    ) = if (availableEventIdsForQualification.size > 1) {
        EventSheetState.Show(eventDataToSimpleEventItemUiConverter.toEventUiModel(selectedEvent))
    } else {
        EventSheetState.Hide
    }

    /**
     * Answers that the mapper turns into null are dropped; a null exhibitor or an empty form list
     * gives null, so only rating and notes can reach the replies.
     */
    private fun extractReplies(exhibitor: Qualifier<AnswerList>?): List<FormReply.ChoiceOrTextReply>? =
        // Only the first group of answers is used
        exhibitor?.forms?.firstOrNull()?.answers
            ?.mapNotNull { qualificationFormFieldToUiReplyConverter.toReply(it) }

    private suspend fun fetchQualifiers(
        connectionInfo: ConnectionInfo,
        qualificationMode: QualificationTarget
    ) {
        // A single fixed event offers no choice, so its event sheet is always hidden.
        when (qualificationMode) {
            is QualificationTarget.SpecificEventOnly -> {
                val state = fetchQualifiersAnswersAndCreateSection(
                    connectionInfo,
                    qualificationMode.eventId,
                    EventSheetState.Hide
                )
                setState(state)
            }
            is QualificationTarget.MultiEvent -> {
                val availableEvents = qualificationMode.availableEventIdsForQualification
                // A focused id that matches none of the events gives null, the same as an empty
                // list, so it leads to the no-event branch rather than to the first event.
                val selectedEvent = if (qualificationMode.focusedEventId != null) {
                    availableEvents.firstOrNull { it.id == qualificationMode.focusedEventId }
                } else {
                    availableEvents.firstOrNull()
                }

                if (selectedEvent != null) {
                    val eventSection = buildEventSection(availableEvents, selectedEvent)

                    val state = fetchQualifiersAnswersAndCreateSection(
                        connectionInfo,
                        selectedEvent.id,
                        eventSection
                    )
                    setState(state)
                } else {
                    // Without an event there are no exhibitor answers to load, so only the rating
                    // and note from the contact info and the connection feed the replies.
                    val contactInfo = userRepository.getConnectionInfo(connectionInfo.connectionId)
                    val responsesState = qualificationResponsesStateGenerator.createState(
                        connectionInfo = connectionInfo.connectionInfo,
                        contactInfo = contactInfo,
                        qualificationFormReplies = null
                    )
                    setState(
                        WellaLixSectionState(
                            EventSheetState.Hide,
                            ExhibitorNameState.Hide,
                            responsesState
                        )
                    )
                }
            }
        }
    }

    private suspend fun fetchQualifiersAnswersAndCreateSection(
        connectionInfo: ConnectionInfo,
        eventIdWithQualifiers: String,
        eventSection: EventSheetState
    ): WellaLixSectionState {
        // initialize is the only place here that clears this cache, so later event or exhibitor
        // changes after the same initialize go through the same cache.
        val qualificationData = qualificationCachedRepository.getFromCacheOrFetchQualifiersAnswers(
            eventIdWithQualifiers,
            connectionInfo.connectionId
        )
        val contactInfo = userRepository.getConnectionInfo(connectionInfo.connectionId)

        val focusedExhibitor = findExhibitorData(
            qualificationData,
            focusedExhibitorId
        )
        val responsesState = qualificationResponsesStateGenerator.createState(
            connectionInfo = connectionInfo.connectionInfo,
            qualificationFormReplies = extractReplies(focusedExhibitor),
            contactInfo = contactInfo
        )

        // The exhibitor name shows only with at least two qualifiers; if the focused id matches
        // none of them, the name is empty and the replies keep only rating and notes.
        val exhibitorSection = if (qualificationData.exhibitorMembers.qualifiers.size > 1) {
            val currentExhibitorName = focusedExhibitor?.exhibitor?.basic?.name ?: ""
            ExhibitorNameState.Show(currentExhibitorName)
        } else {
            ExhibitorNameState.Hide
        }

        return WellaLixSectionState(eventSection, exhibitorSection, responsesState)
    }

    private fun findExhibitorData(
        qualificationData: PersonAnswers,
        exhibitorIdToFocusOn: String?
    ): Qualifier<AnswerList>? {
        val qualifiers = qualificationData.exhibitorMembers.qualifiers

        // An empty list gives null, and a set id that matches no exhibitor also gives null instead
        // of falling back to the first one.
        return if (qualifiers.isEmpty()) {
            null
        } else if (exhibitorIdToFocusOn != null) {
            qualifiers.firstOrNull { it.exhibitor.basic.id == exhibitorIdToFocusOn }
        } else {
            qualifiers.first()
        }
    }

    private fun resolveQualificationMode(
        connectionInfoWithId: ConnectionInfo,
        singleQualifiersEventId: String?
    ): QualificationTarget {
        // A single event id takes precedence over both the connection's events and the selected
        // event.
        if (singleQualifiersEventId != null) {
            return QualificationTarget.SpecificEventOnly(eventId = singleQualifiersEventId)
        } else {
            // NoEvents and Unknown both give an empty list, which leads to the no-event branch in
            // fetchQualifiers.
            val allEvents = when (val eventsState = connectionInfoWithId.connectionEvents) {
                is PersonEventsState.EventsState.WithEvents -> eventsState.events
                PersonEventsState.EventsState.NoEvents,
                PersonEventsState.Unknown -> emptyList()
            }
            return QualificationTarget.MultiEvent(
                availableEventIdsForQualification = allEvents,
                focusedEventId = selectedEventId
            )
        }
    }

    /**
     * Loading is published on every run, including runs triggered by selection changes, so
     * observers see it before each new result.
     */
    private suspend fun startQualificationFetch(initData: QualificationInitData) {
        val target = resolveQualificationMode(initData.connectionInfoWithId, initData.singleQualifiersEventId)
        setState(
            WellaLixSectionState(
                EventSheetState.Hide,
                ExhibitorNameState.Hide,
                QualificationUiState.Loading
            )
        )
        // Any failure other than cancellation clears the state to null rather than leaving Loading.
        runCatching {
            fetchQualifiers(initData.connectionInfoWithId, target)
        }.onFailure {
            // runCatching also catches CancellationException; rethrowing it lets coroutine
            // cancellation go on instead of turning it into a null state.
            if (it is CancellationException) throw it
            setState(null)
        }
    }

    private fun setState(state: WellaLixSectionState?) {
        mutableState.value = state
    }

    suspend fun initialize(
        connectionInfoWithId: ConnectionInfo?,
        singleQualifiersEventId: String?
    ) {
        // The cache is cleared even when the connection is null; that case then returns without
        // fetching and leaves the current state and the stored init data unchanged.
        qualificationCachedRepository.clearCache()

        if (connectionInfoWithId == null) {
            return
        }

        val initData = QualificationInitData(connectionInfoWithId, singleQualifiersEventId)
        this.initData = initData
        startQualificationFetch(initData)
    }

    /**
     * Returns whatever the cached repository holds from the fetches since the last initialize.
     */
    fun getQualifiers() = qualificationCachedRepository.getCachedAnswers()

    fun getStateFlow() = state

    suspend fun onEventChanged(eventId: String) {
        selectedEventId = eventId
        // Reset so the new event starts from its first qualifier.
        focusedExhibitorId = null
        val initData = initData ?: return
        startQualificationFetch(initData)
    }

    /**
     * The selected event is kept, so the refetch uses the same event with the new exhibitor.
     */
    suspend fun onExhibitorFocused(exhibitorId: String) {
        focusedExhibitorId = exhibitorId
        val initData = initData ?: return
        startQualificationFetch(initData)
    }
}
