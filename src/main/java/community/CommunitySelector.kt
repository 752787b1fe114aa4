/*
 * Stores the chosen community id on every selection, and only in tablet mode also sets the shared
 * manager's details mode and event id.
 */
package community

import appconfig.AppConfig
import com.dravono.apps.core.data.model.Community

class CommunitySelector(
  private val selectedCommunityOrEventManager: SelectedCommunityOrEventManager,
  private val config: AppConfig,
) {
  private fun navigateToDetails(community: Community, eventId: String?) {
    if (eventId == null) {
      selectedCommunityOrEventManager.showCommunityDetails()
      return
    }
    // A community whose eventsCount is zero or less opens event details. Otherwise it opens
    // community details, and the event id is stored after either.
    if (community.eventsCount <= 0) {
      selectedCommunityOrEventManager.showEventDetails()
    } else {
      selectedCommunityOrEventManager.showCommunityDetails()
    }
    selectedCommunityOrEventManager.setSelectedEventId(eventId)
  }

  fun select(community: Community, singleEventId: String?) {
    selectedCommunityOrEventManager.setSelectedCommunityId(community.id)
    val tabletMode = config.isTabletMode
    if (tabletMode) {
      navigateToDetails(community, singleEventId)
    }
  }
}
