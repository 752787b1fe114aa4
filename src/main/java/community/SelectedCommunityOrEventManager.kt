package community

import com.dravono.apps.core.data.CommunitySelectionStore
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.feature.community.event.details.EventValueHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Optional

/**
 * Holds state for the selected community and selected event.
 */
class SelectedCommunityOrEventManager(
    private val selectedCommunityStorage: CommunitySelectionStore,
    private val selectedEventStorage: SelectedEventRepository,
    private val guestModeStorage: EventValueHolder,
) {
    var isLoaded = false

    /**
     * Kept in memory here, while the community and event ids live in the injected stores.
     */
    private val mode = MutableStateFlow(SelectionMode.CommunityList)

    private fun setMode(mode: SelectionMode) {
        this.mode.value = mode
    }

    fun getSelectedCommunityId() = selectedCommunityStorage.getSelectedCommunityId()


    fun getSelectedEventId() = selectedEventStorage.readSelectedEventId()

    /**
     * Read-only view. Only showCommunityDetails and showEventDetails change the mode.
     */
    fun getModeFlow(): StateFlow<SelectionMode> = mode

    fun getSelectedEventIdFlow(): StateFlow<Optional<String>> = selectedEventStorage.observeValue()

    fun setSelectedCommunityId(id: String?) {
        selectedCommunityStorage.setSelectedCommunityId(id)
    }

    /**
     * A non-null id keeps the current guest mode value. Only clearing the selection resets it.
     */
    fun setSelectedEventId(eventId: String?) {
        selectedEventStorage.updateSelectedEventId(eventId)
        // reset the guest mode storage
        // when the event selection is cleared
        if (eventId == null) {
            guestModeStorage.setValue(null)
        }
    }

    fun showCommunityDetails() {
        setMode(SelectionMode.CommunityDetails)
    }

    fun showEventDetails() {
        setMode(SelectionMode.EventDetails)
    }
}
