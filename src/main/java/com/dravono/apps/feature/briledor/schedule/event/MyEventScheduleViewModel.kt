/*
 * Loads the tab set for an event's schedule screen. load first posts a loading state, then asks
 * the meeting repository on the view model's coroutine scope whether the event has meetings, and
 * passes the answer to the tab converter. A non-empty tab list becomes a success state with the
 * first tab selected. An empty list or a thrown error becomes an error state with a message.
 * refresh simply repeats load, and the assisted factory supplies the per-screen init data while
 * injection provides the rest.
 */
package com.dravono.apps.feature.briledor.schedule.event

import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.tabs.state.TabsState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class MyEventScheduleViewModel @AssistedInject constructor(
    @Assisted private val initData: MyEventScheduleInitData,
    private val stringResourceProvider: StringResourceProvider,
    private val myScheduleAndMeetingTabConverter: MyScheduleAndMeetingTabConverter,
    private val meetingRepository: MeetingRepository,
    baseViewModelDependencies: CoreDependencies
) : BaseViewModel<TabsState>(baseViewModelDependencies) {

    fun load() {

        // Loading is posted before the coroutine starts, so every load or refresh shows it until a
        // result or error replaces it.
        postStateWithDefaults(TabsState.Loading)

        viewModelScope.launch {
            // runCatching turns any exception from the repository lookup into the error state
            // instead of letting it escape the coroutine.
            runCatching { meetingRepository.hasMeetings(initData.eventId) }
                .onSuccess { eventHasMeetingRules -> showTabs(eventHasMeetingRules) }
                .onFailure { throwable -> showErrorState(throwable) }
        }
    }

    fun refresh() {
        load()
    }

    private fun showTabs(eventHasMeetingRules: Boolean) {
        val tabs = myScheduleAndMeetingTabConverter.buildTabs(eventHasMeetingRules)
        val state = if (tabs.isNotEmpty()) {
            // Index 0 selects the first tab, which the converter always makes the schedule tab.
            TabsState.Success(tabs.toImmutableList(), 0)
        } else {
            // An empty tab list is reported as an error with a fixed message rather than shown as
            // an empty tab bar.
            TabsState.Error(stringResourceProvider.getString(BrileDorStyleIds.emptyTabsError))
        }
        postStateWithDefaults(
            state,
        )
    }

    private fun showErrorState(throwable: Throwable) {
        // Only the mapped user-facing message is kept in state, not the throwable itself.
        postStateWithDefaults(
            TabsState.Error(errorMessageMapper.getErrorMessage(throwable)),
        )
    }

    /**
     * Callers pass only the init data, and every other constructor argument comes from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(initData: MyEventScheduleInitData): MyEventScheduleViewModel
    }
}
