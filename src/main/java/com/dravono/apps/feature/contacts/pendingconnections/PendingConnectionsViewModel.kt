/*
 * Keeps the screen state of the pending connections list for a single event. On creation it starts
 * collecting that event's connections from the repository, maps and groups them into list items,
 * and publishes them through a StateFlow. One-off navigation and message events go out through a
 * separate SharedFlow. refreshData only toggles the loading flag around a repository refresh; the
 * list itself changes only through the collection started in init.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.repository.ContactsRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.contacts.ContactsStrings
import contacts.grouping.PendingConnectionsGrouper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.people.PersonMapper

class PendingConnectionsViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    @Assisted currentEventId: String,
    private val pendingConnectionsConverter: PendingConnectionMapper,
    private val contactsRepository: ContactsRepository,
) : BaseViewModel<PendingConnectionsViewState>(baseDependencies) {

    private val eventId = currentEventId

    private val initialState = PendingConnectionsViewState(
        isLoading = false,
        people = persistentListOf()
    )

    /**
     * Every change goes through applyUpdate, which passes the current state to a pure transform
     * and stores the result.
     */
    private val mutableState = MutableStateFlow(initialState)

    // BaseViewModel's state is the LiveData one; the screen collects this flow.
    val uiState: StateFlow<PendingConnectionsViewState> = mutableState

    /**
     * This SharedFlow has no replay or buffer. emit suspends until every current collector has
     * received the event, and events emitted while nothing is collecting are dropped.
     */
    private val mutableEvents = MutableSharedFlow<PendingConnectionsEvent>()

    val events: SharedFlow<PendingConnectionsEvent> = mutableEvents

    init {
        // This call must stay below the property declarations. Initializers run in textual order,
        // and viewModelScope's immediate main dispatcher can start the coroutine at once, which
        // then reads eventId and mutableState.
        observePendingConnections()
    }

    private fun observePendingConnections() {
        viewModelScope.launch {
            // distinctUntilChanged skips a list equal to the previous one. collectLatest cancels
            // mapping and grouping of an older list when a newer one arrives, so only the newest
            // result reaches the state.
            contactsRepository.pendingConnections(eventId).distinctUntilChanged().collectLatest { connections ->
                val connectionItems = PendingConnectionsGrouper().group(
                    pendingConnectionsConverter.mapPendingConnections(connections)
                )
                // Only people is replaced; isLoading is left unchanged, so a flag set by
                // refreshData is cleared only when that refresh ends.
                applyUpdate { withPeople(connectionItems, it) }
            }
        }
    }

    /**
     * StateFlow ignores an assigned value equal to the current one, so collectors see nothing when
     * a transform returns an equal state.
     */
    private fun applyUpdate(update: (PendingConnectionsViewState) -> PendingConnectionsViewState) {
        mutableState.value = update(mutableState.value)
    }

    /**
     * The flat list keeps only ConnectionItem entries, so the index counts people only. For
     * example, items [other, A, B] with B's id gives index 1 in [A, B]. If no id matches, the
     * index is -1 and the event is still emitted.
     */
    fun onPersonClicked(id: String) {
        viewModelScope.launch {
            val people = uiState.value.people
                .filterIsInstance<PendingConnectionItem.ConnectionItem>()
                .map { PersonMapper.toPersonItem(it.person) }
            val selectedPersonIndex = people.indexOfFirst { it.id == id }

            mutableEvents.emit(
                value = PendingConnectionsEvent.OpenPersonDetails(
                    index = selectedPersonIndex,
                    items = people
                )
            )
        }
    }

    fun refreshData() {
        applyUpdate { withEmptyFlag(it) }

        // Success and failure both clear the flag. Failure also emits ShowMessage, which is lost
        // if no one is collecting events at that moment.
        viewModelScope.launch {
            runCatching {
                contactsRepository.refreshConnections(eventId = eventId)
            }.onSuccess {
                applyUpdate { withLoadingCleared(it) }
            }.onFailure {
                applyUpdate { withLoadingFinished(it) }
                mutableEvents.emit(PendingConnectionsEvent.ShowMessage(ContactsStrings.pendingConnectionsFailedToRefresh))
            }
        }
    }

    /**
     * This is the only place the people list is replaced; it runs once for each grouped emission
     * in observePendingConnections.
     */
    private fun withPeople(
        items: List<PendingConnectionItem>,
        state: PendingConnectionsViewState
    ): PendingConnectionsViewState {
        return state.copy(people = items.toImmutableList())
    }

    // Loading is only shown while there are no people to display yet.
    private fun withEmptyFlag(state: PendingConnectionsViewState): PendingConnectionsViewState {
        return state.copy(isLoading = state.people.isEmpty())
    }

    /**
     * Used after a successful refresh; it sets the same value as withLoadingFinished, which the
     * failure path uses.
     */
    private fun withLoadingCleared(state: PendingConnectionsViewState): PendingConnectionsViewState {
        return state.copy(isLoading = false)
    }

    private fun withLoadingFinished(state: PendingConnectionsViewState): PendingConnectionsViewState {
        return state.copy(isLoading = false)
    }

    @AssistedFactory
    interface PendingConnectionsViewModelFactory {
        /**
         * The event id is supplied when the factory is called, while the other constructor
         * arguments come from dependency injection.
         */
        fun create(currentEventId: String): PendingConnectionsViewModel
    }
}
