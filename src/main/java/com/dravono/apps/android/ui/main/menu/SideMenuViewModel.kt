/*
 * Turns the selected event id into side-menu UI state, and turns menu item presses into navigation
 * actions. In init, each selected id sets LoadingState and switches to that event's slot-state
 * flow. Each emitted event is cached in currentEvent and published as EmptyState or LoadedState.
 * onMenuItemPressed reads that cache, so an event must have loaded before any press. It publishes
 * a ViewEventAction on subMenuState, which the UI clears with onNavigationDone.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.event.EventWithCommunityData
import com.dravono.apps.core.data.repository.OptionalStringProvider
import com.dravono.apps.core.data.repository.SlotFlowSource
import com.dravono.apps.feature.community.event.details.EventViewActionMapper
import com.dravono.apps.feature.community.event.details.ViewShowTracker
import eventview.EventViewDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class SideMenuViewModel @Inject constructor(
    selectedEventRepository: OptionalStringProvider,
    eventRepository: SlotFlowSource,
    private val actionConverter: EventViewActionMapper,
    private val menuItemsGenerator: MenuItemMapper,
    private val eventViewAnalyticsUseCase: ViewShowTracker,
    private val sideMenuHeaderGenerator: SideMenuHeaderMapper,
) : ViewModel() {

    /**
     * Holds the last value from the event flow, and is null while no event is selected.
     * onMenuItemPressed depends on it.
     */
    private var currentEvent: EventWithCommunityData? = null
    /**
     * Starts as LoadingState, before the first selected id arrives.
     */
    private val uiStateFlow: MutableStateFlow<SideMenuState> =
        MutableStateFlow(value = SideMenuState.LoadingState)
    val uiState: StateFlow<SideMenuState> =
        uiStateFlow.asStateFlow()

    private val mutableSubMenuState: MutableStateFlow<MenuAction> =
        MutableStateFlow(value = MenuAction.NoneAction)
    private val subMenuStateFlow: StateFlow<MenuAction> = mutableSubMenuState.asStateFlow()

    private val eventFetcher = RetryableFlowTrigger()

    init {
        viewModelScope.launch {
            eventFetcher.retryableFlow {
                selectedEventRepository.observeValue()
            }.onEach {
                // A newly selected event is shown as loading until its data arrives.
                uiStateFlow.value = SideMenuState.LoadingState
            }.flatMapLatest { selectedEventId ->
                selectedEventId.orElse(null)?.let { eventId ->
                    eventRepository.observeSlotStates(eventId = eventId)
                        .catch {
                            // On failure the state becomes ErrorState and this inner flow
                            // completes without a value, so ErrorState stays until another id
                            // arrives.
                            uiStateFlow.value = SideMenuState.ErrorState
                        }
                } ?: flowOf(value = null)
            }.map { eventWithCommunityData ->
                this@SideMenuViewModel.currentEvent = eventWithCommunityData
                // No selection maps to flowOf(null) above, so null here means no event is
                // selected.
                if (eventWithCommunityData == null) {
                    SideMenuState.EmptyState
                } else {
                    buildUiState(
                        eventWithCommunityData = eventWithCommunityData
                    )
                }
            }.collectLatest { uiState ->
                uiStateFlow.value = uiState
            }
        }
    }

    /**
     * Menu items come only from the event's views, while the header is built from the whole event.
     */
    private fun buildUiState(
        eventWithCommunityData: EventWithCommunityData,
    ): SideMenuState.LoadedState = SideMenuState.LoadedState(
        menuItems = menuItemsGenerator.mapEventViews(
            eventViews = eventWithCommunityData.eventData.eventViews
        ),
        headerData = sideMenuHeaderGenerator.toHeaderData(
            event = eventWithCommunityData
        )
    )

    /**
     * This is a read-only view that holds NoneAction until an item is selected or after
     * onNavigationDone.
     */
    val subMenuState: StateFlow<MenuAction> get() = subMenuStateFlow

    fun onMenuItemPressed(viewId: String) {
        // Throws IllegalArgumentException if pressed while no event is loaded, for example during
        // loading or with no selection.
        val currentEventWithCommunityData = requireNotNull(currentEvent)
        val currentEventData = currentEventWithCommunityData.eventData

        // An event without a community ignores the press silently, and analytics is not tracked
        // either.
        val communityId = currentEventData.communityId ?: return
        eventViewAnalyticsUseCase.trackEventViewShown(
            viewId = viewId,
            eventId = currentEventData.id
        )

        // Only EventViewDetails entries can be chosen, and the same filtered list is passed on as
        // allViews.
        val slottedEventViews = currentEventData.eventViews
            .filterIsInstance<EventViewDetails>()

        // first throws NoSuchElementException if viewId matches none of the filtered views.
        slottedEventViews.first { slottedEventView ->
            slottedEventView.baseData.id == viewId
        }.also { view ->
            mutableSubMenuState.value = MenuAction.ViewEventAction(
                action = actionConverter.convert(
                    eventId = currentEventData.id,
                    eventName = currentEventData.title,
                    eventSlug = currentEventData.slugId,
                    selectedView = view,
                    allViews = slottedEventViews
                )
            )
        }
    }

    fun onNavigationDone() {
        // Resetting lets the same action be sent again later, since a StateFlow ignores a value
        // equal to its current one.
        mutableSubMenuState.value = MenuAction.NoneAction
    }

    fun onRetryFetch() {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled together with the ViewModel.
            eventFetcher.fire()
        }
    }
}
