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

    val selectedCommunityId: String? get() = selectedCommunityStorage.getSelectedCommunityId()


    val selectedEventId: String? get() = selectedEventStorage.readSelectedEventId()

    /**
     * Read-only view. Only the show and clear methods change the mode.
     */
    val modeFlow: StateFlow<SelectionMode> get() = mode

    val selectedEventIdFlow: StateFlow<Optional<String>> get() = selectedEventStorage.observeValue()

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
            guestModeStorage.value = null
        }
    }

    fun showCommunityDetails() {
        setMode(SelectionMode.CommunityDetails)
    }

    fun showEventDetails() {
        setMode(SelectionMode.EventDetails)
    }

    // Back from a community: nothing stays selected and the home tab shows the list again.
    fun clearSelectedCommunity() {
        setSelectedEventId(null)
        setSelectedCommunityId(null)
        setMode(SelectionMode.CommunityList)
    }

    // Back from an event to its community.
    fun clearSelectedEventOnly() {
        setSelectedEventId(null)
        setMode(SelectionMode.CommunityDetails)
    }
}
