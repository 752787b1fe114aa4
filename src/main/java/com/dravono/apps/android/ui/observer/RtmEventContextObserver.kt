/*
 * Follows the selected event through the repository's observed value. On each emission it passes
 * the previously remembered id to favoriteEvent and the new id to unfavoriteEvent, then stores the
 * new id. Calling start again cancels the earlier collector first.
 */
package com.dravono.apps.android.ui.observer

import com.dravono.apps.core.data.SelectedEventRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import app.content.api.EventActions

class RtmEventContextObserver(
    private val selectedEventStorage: SelectedEventRepository,
    private val rtmEventRtmRepository: EventActions,
    private val mainDispatcher: CoroutineDispatcher
) {

    private var collectJob: Job? = null
    private var selectedEventId: String? = null

    /**
     * Either call is skipped when its id is null, so the first non-empty emission only triggers
     * the call for the new id.
     */
    private fun updateSelectedEvent(newSelectedEventId: String?) {
        val currentSelectedEventId = selectedEventId

        if (currentSelectedEventId != null) {
            rtmEventRtmRepository.favoriteEvent(currentSelectedEventId)
        }
        if (newSelectedEventId != null) {
            rtmEventRtmRepository.unfavoriteEvent(newSelectedEventId)
        }
        selectedEventId = newSelectedEventId
    }

    fun start(scope: CoroutineScope) {
        collectJob?.cancel()
        collectJob = scope.launch(mainDispatcher) {
            selectedEventStorage
                .observeValue()
                .collectLatest {
                    updateSelectedEvent(it.orElse(null))
                }
        }
    }
}
