/*
 * Stores the selected event id in preferences and mirrors it in a StateFlow that starts from the
 * stored value.
 */
package com.dravono.apps.core.data

import com.dravono.apps.core.data.repository.OptionalStringProvider
import java.util.Optional
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SelectedEventRepository(
    private val preferencesManager: PreferencesManager,
    private val eventsCache: EventCache
) : OptionalStringProvider {

    /**
     * This works because preferencesManager, a constructor property, is set before this
     * initializer runs.
     */
    private val selectedEventIdState = MutableStateFlow<Optional<String>>(Optional.ofNullable(readSelectedEventId()))

    override fun observeValue(): StateFlow<Optional<String>> {
        return selectedEventIdState.asStateFlow()
    }

    fun readSelectedEventId(): String? {
        return preferencesManager.selectedEventId
    }

    /**
     * A non-null id also asks the event cache for that event. Null clears the stored id and emits
     * an empty Optional.
     */
    fun updateSelectedEventId(value: String?) {
        value?.also {
            eventsCache.requestEvent(it)
        }
        preferencesManager.selectedEventId = value
        selectedEventIdState.value = Optional.ofNullable(value)
    }
}
