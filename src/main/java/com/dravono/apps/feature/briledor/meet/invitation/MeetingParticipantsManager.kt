/*
 * Keeps the participant picker for one meeting request and turns it into a single
 * MeetingParticipantsState flow. The search query drives paginated suggestion lists, which are
 * rebuilt for each query and combined with the current selection to produce the participants part
 * of the state. Each change to the selection starts a slot-availability check whose outcome is
 * written into the same state. Nothing is collected until observeFlowsAndEmitStateBaseOnChanges is
 * called, and until then the state keeps its initial values. Loaded suggestions are cached by
 * person id, and a person can only be added from that cache.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import com.dravono.apps.core.data.repository.SlotsRepository
import invitable.InvitableItem
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import meetings.MeetingSlot
import meetings.SlotSearchRequest
import java.util.concurrent.ConcurrentHashMap

class MeetingParticipantsManager(
    private val scope: CoroutineScope,
    private val eventId: String,
    private val meetingRequestParticipants: MeetingRequestParticipants,
    private val factory: PaginatedLoaderFactory,
    private val converter: ParticipantsMapper,
    private val slotsRepository: SlotsRepository,
    private val selectedPeopleSectionCreator: SelectedPersonMapper
) {

    private companion object {
        /**
         * Seats in one meeting, and the exhibitor counts as one of them. For example, with 3
         * selected people and an exhibitor, 24 - 3 - 1 = 20 seats remain.
         */
        private const val MAX_SLOTS_PER_GROUP = 24
    }

    interface Factory {
        fun create(
            scope: CoroutineScope,
            eventId: String,
            meetingRequestParticipants: MeetingRequestParticipants
        ): MeetingParticipantsManager
    }

    /**
     * Replaced for each new query in createLoadersAndFlowBaseOnQuery. While it is null,
     * refreshPagination does nothing.
     */
    private var participantLoaders: InvitablePeopleLoaders? = null
    /**
     * Holds the last successful repository result. It is null after a failure or when the
     * repository returned null.
     */
    private var slotsCheckResult: MeetingSlot? = null
    private val searchQueryState = MutableStateFlow("")
    /**
     * The LinkedHashSet keeps the order in which people were selected. It is seeded with the
     * request's own people, so they count against the seat cap and are kept out of the
     * suggestions.
     */
    private val selectedParticipantsState = MutableStateFlow<Set<ParticipantTarget>>(
        LinkedHashSet<ParticipantTarget>().apply {
            addAll(meetingRequestParticipants.personParticipant)
        }
    )
    /**
     * Written by the combine collector and read by toggleParticipant. Entries are never removed,
     * so people loaded under an earlier query can still be added.
     */
    private val invitableItemsById = ConcurrentHashMap<String, InvitableItem>()

    /**
     * Built during construction by calling getAvailableSlots and buildSelectedPeopleSection. The
     * fields they read must be declared above this one, or those fields would not yet be
     * initialized at that point.
     */
    private val stateFlow = MutableStateFlow(
        MeetingParticipantsState(
            participants = PartialParticipantsViewState(
                remainingParticipants = getAvailableSlots(),
                searchQuery = searchQueryState.value,
                selectedPeople = buildSelectedPeopleSection(),
                people = ParticipantsSection.Participants(persistentListOf())
            ),
            slotsAvailability = SlotsAvailability.Loading
        )
    )

    /**
     * flatMapLatest drops the previous query's flow when the query changes. Loaders for a query
     * are only created once this flow is collected.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val invitableListsFlow: Flow<InvitableLists> = searchQueryState
        .flatMapLatest { createLoadersAndFlowBaseOnQuery(it) }

    /**
     * Each call starts two new collectors in scope and returns the same stateFlow.
     */
    fun observeFlowsAndEmitStateBaseOnChanges(): StateFlow<MeetingParticipantsState> {
        scope.launch { observePartialParticipantsState() }
        scope.launch {
            // collectLatest cancels a slot check that is still running when the selection changes
            // again, so only the latest selection's result is written into the state.
            selectedParticipantsState.collectLatest {
                checkIfThereAreAvailableSlots(it)
            }
        }
        return stateFlow
    }

    /**
     * A person who is already selected is removed. A new person is added only if a seat is free
     * and the person is in invitableItemsById. Otherwise the call is ignored.
     */
    fun toggleParticipant(personId: String) {
        val selected = selectedParticipantsState.value
        val existing = selected.find { it.id == personId }
        if (existing != null) {
            selectedParticipantsState.value = selected - existing
        } else if (hasFreeSlots()) {
            findInvitableParticipant(personId)?.let {
                selectedParticipantsState.value = selected + it
            }
        }
    }

    fun removeParticipant(participantId: String) {
        // Matched by id, as toggleParticipant does, so the request's own people can be removed too.
        val participant = selectedParticipantsState.value.find { it.id == participantId } ?: return
        selectedParticipantsState.value -= participant
    }

    /**
     * Runs the check again for the current selection, with the same Loading, then result or Error,
     * sequence as an automatic check.
     */
    fun onRetrySlotsCheckPressed() {
        scope.launch {
            checkIfThereAreAvailableSlots(selectedParticipantsState.value)
        }
    }

    fun onSearchQueryChanged(searchQuery: String) {
        // The query is written into the state at once so the text field reflects it. The
        // suggestions follow only after the new loaders emit and the debounce passes.
        updateState { it.copy(participants = it.participants.copy(searchQuery = searchQuery)) }
        searchQueryState.value = searchQuery
    }

    fun getParticipants(): List<SelectedPerson> = selectedPeopleSectionCreator.toSelectedPersons(
        selectedParticipantsState.value,
        invitableItemsById,
        meetingRequestParticipants.personParticipant
    )

    val viewState: MeetingParticipantsState get() = stateFlow.value

    fun getSlotsCheckResult(): MeetingSlot? = slotsCheckResult

    private fun findInvitableParticipant(participantId: String): ParticipantTarget? {
        return invitableItemsById[participantId]?.let {
            ParticipantTarget(
                id = it.person.id,
                firstName = it.person.firstName,
                lastName = it.person.lastName,
                imageUrl = it.person.imageUrl,
                isCurrentUser = false
            )
        }
    }

    /**
     * Only the loaders of the most recent query are paged.
     */
    fun refreshPagination(type: SuggestionType) {
        val loaders = participantLoaders ?: return
        when (type) {
            SuggestionType.Contacts -> loaders.connectedOrInvitedPaginatedLoader
            SuggestionType.Rest -> loaders.notConnectedPaginatedLoader
        }.fetchNextPage()
    }

    private fun countMeetingRequestSlot(): Int {
        return if (meetingRequestParticipants.exhibitorParticipantId != null) 1 else 0
    }

    private fun hasFreeSlots() = getAvailableSlots() > 0

    private fun getAvailableSlots() = MAX_SLOTS_PER_GROUP -
            selectedParticipantsState.value.size -
            countMeetingRequestSlot()

    /**
     * Hidden when the selection is empty. Otherwise the section shows the people mapped by
     * getParticipants, in selection order.
     */
    private fun buildSelectedPeopleSection(): ParticipantSelection {
        return if (selectedParticipantsState.value.isEmpty()) {
            ParticipantSelection.Hidden
        } else {
            ParticipantSelection.SelectedPeople(
                getParticipants().toPersistentList()
            )
        }
    }

    @OptIn(FlowPreview::class)
    private fun createLoadersAndFlowBaseOnQuery(
        searchQuery: String
    ): Flow<InvitableLists> {
        // The first page of each loader is requested before the combined flow is returned, and
        // these loaders replace the ones used for paging.
        val loaders = factory.create(
            eventId = eventId,
            searchQuery = searchQuery,
            scope = scope
        )
        loaders.connectedOrInvitedPaginatedLoader.fetchNextPage()
        loaders.notConnectedPaginatedLoader.fetchNextPage()
        participantLoaders = loaders

        return combine(
            loaders.connectedOrInvitedPaginatedLoader.paginatedFlow,
            loaders.notConnectedPaginatedLoader.paginatedFlow
        ) { own, others ->
            InvitableLists(
                connected = own,
                other = others
            )
        }.debounce(400L)
    }

    private suspend fun observePartialParticipantsState() {
        // Recomputed whenever either the selection or the lists change.
        combine(
            selectedParticipantsState,
            invitableListsFlow
        ) { participants,
            invitableLists ->
            cacheInvitables(invitableLists)
            // People who are already selected are filtered out of both suggestion groups.
            val excludeIds = participants.map { it.id }.toSet()

            val contactsParticipants = converter.buildParticipantItems(
                SuggestionType.Contacts,
                invitableLists.connected,
                excludeIds,
                meetingRequestParticipants.personParticipant
            )
            val restParticipants = converter.buildParticipantItems(
                SuggestionType.Rest,
                invitableLists.other,
                excludeIds,
                meetingRequestParticipants.personParticipant
            )
            val suggestions = contactsParticipants + restParticipants
            PartialParticipantsViewState(
                remainingParticipants = getAvailableSlots(),
                searchQuery = searchQueryState.value,
                selectedPeople = buildSelectedPeopleSection(),
                people = if (suggestions.isEmpty()) {
                    // Shown when both groups are empty after filtering.
                    ParticipantsSection.NoResults
                } else {
                    ParticipantsSection.Participants(suggestions.toPersistentList())
                }
            )
        }.collect { partialState ->
            updateViewState(partialState)
        }
    }

    /**
     * The other list is cached first and the connected list second. If an id appears in both, the
     * connected entry is the one kept.
     */
    private fun cacheInvitables(lists: InvitableLists) {
        lists.other.data.forEach { item ->
            invitableItemsById[item.person.id] = item
        }
        lists.connected.data.forEach { item ->
            invitableItemsById[item.person.id] = item
        }
    }

    private fun updateViewState(viewState: PartialParticipantsViewState) {
        updateState { it.copy(participants = viewState) }
    }

    private suspend fun checkIfThereAreAvailableSlots(
        participants: Set<ParticipantTarget>
    ) {
        // Loading is written before the request, so the state shows progress during each check.
        updateSlotsAvailability(SlotsAvailability.Loading)

        runCatching {
            slotsRepository.getSlotForParticipants(
                eventId,
                SlotSearchRequest(
                    exhibitorIds = listOfNotNull(meetingRequestParticipants.exhibitorParticipantId),
                    participantIds = participants.map { it.id }.toList()
                )
            )
        }.onSuccess { result ->
            slotsCheckResult = result
            // A null result means no slot was found. A non-null result means slots are available,
            // and the flag tells whether any selected person is not unavailable.
            updateSlotsAvailability(
                if (result == null) {
                    SlotsAvailability.NoSlots
                } else {
                    SlotsAvailability.Available(hasAvailableParticipant())
                }
            )
        }.onFailure {
            slotsCheckResult = null
            // Any exception from the call ends here, and the stored result is cleared.
            updateSlotsAvailability(SlotsAvailability.Error)
        }
    }

    private fun updateSlotsAvailability(slotsAvailability: SlotsAvailability) {
        updateState { it.copy(slotsAvailability = slotsAvailability) }
    }

    /**
     * Returns false when nothing is selected.
     */
    private fun hasAvailableParticipant() = selectedParticipantsState.value.any { !it.isUnavailable }

    /**
     * Every write to the state passes through here: it reads the current value and replaces it
     * with the transformed copy.
     */
    private fun updateState(newStateCreator: (MeetingParticipantsState) -> MeetingParticipantsState) {
        stateFlow.value = newStateCreator(stateFlow.value)
    }
}
