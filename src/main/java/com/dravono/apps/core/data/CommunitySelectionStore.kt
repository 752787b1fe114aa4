/*
 * Stores the selected community id in PreferencesManager and mirrors it in a StateFlow of
 * Optional, where an absent id becomes an empty Optional.
 */
package com.dravono.apps.core.data

import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class CommunitySelectionStore @Inject constructor(private val preferencesManager: PreferencesManager) {

    private val selectedCommunityIdFlow = MutableStateFlow(Optional.ofNullable(getSelectedCommunityId()))

    fun getSelectedCommunityId(): String? {
        return preferencesManager.selectedCommunityId
    }

    fun getSelectedCommunityFlow(): StateFlow<Optional<String>> {
        return selectedCommunityIdFlow.asStateFlow()
    }

    fun setSelectedCommunityId(value: String?) {
        // The preference is written before the flow updates, so collectors that call
        // getSelectedCommunityId see the new id.
        preferencesManager.selectedCommunityId = value
        selectedCommunityIdFlow.value = Optional.ofNullable(value)
    }
}
