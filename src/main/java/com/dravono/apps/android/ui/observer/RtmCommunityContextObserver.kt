/*
 * Keeps a real-time subscription in step with the selected community. start launches a collector
 * on the given dispatcher over the store's selected-community flow. Each emission unsubscribes the
 * id held in selectedCommunityId, subscribes the new one and remembers it. Calling start again
 * cancels the earlier collector first.
 */
package com.dravono.apps.android.ui.observer

import com.dravono.apps.core.data.CommunitySelectionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import app.content.api.CommunityActions

class RtmCommunityContextObserver(
    private val communityStorage: CommunitySelectionStore,
    private val communityRtmRepository: CommunityActions,
    private val mainDispatcher: CoroutineDispatcher
) {

    private var collectJob: Job? = null

    private var selectedCommunityId: String? = null

    /**
     * A null side skips its call, so null to "a" only subscribes "a", and "a" to null only
     * unsubscribes. The same id emitted twice is unsubscribed and then subscribed again.
     */
    private fun updateSelectedCommunity(newSelectedCommunityId: String?) {
        val currentSelectedCommunityId = selectedCommunityId
        if (currentSelectedCommunityId != null) {
            communityRtmRepository.unsubscribe(currentSelectedCommunityId)
        }
        if (newSelectedCommunityId != null) {
            communityRtmRepository.subscribe(newSelectedCommunityId)
        }
        selectedCommunityId = newSelectedCommunityId
    }

    fun start(scope: CoroutineScope) {
        collectJob?.cancel()
        collectJob = scope.launch(mainDispatcher) {
            communityStorage
                .getSelectedCommunityFlow()
                .collectLatest {
                    updateSelectedCommunity(it.orElse(null))
                }
        }
    }
}
