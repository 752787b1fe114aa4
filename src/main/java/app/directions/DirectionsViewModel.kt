/*
 * Drives the directions picker. The user fills a "from" and a "to" field, each by typing a filter
 * and picking a row, and once both ends are known the map SDK's directions service is queried. The
 * fromFocused flag decides which field a pick fills and whether the list offers "my location";
 * after each pick it moves to whichever end is still open. The route arrives asynchronously
 * through the listener set in init, which emits ShowRoute, or ShowSnackBar when there is no route.
 */
package app.directions

import androidx.lifecycle.LiveData
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.maps.LocationVenueUtils
import com.dravono.apps.maps.R
import com.dravono.apps.maps.logic.FloorTextCreator
import com.dravono.apps.maps.positioning.UserPositionRepository
import com.quadarix.core.MPDirectionsService
import com.quadarix.core.MPHighway
import com.quadarix.core.MPLocation
import com.quadarix.core.MPRoute
import com.quadarix.core.QuadaRix
import livedata.SingleLiveEvent

/** The place that the directions picker routes to, in its venue. */
data class DirectionsInitData(val toPlaceId: String, val venueId: String)

data class DirectionsState(
    val fromText: String,
    val toText: String,
    val avoidStairs: Boolean,
    val content: DirectionsContent,
)

/** The list under the fields: nothing yet, no place that matches, or the places to pick. */
sealed class DirectionsContent {
    data object Empty : DirectionsContent()

    data object NothingFound : DirectionsContent()

    data class Results(val results: List<PickerItem>) : DirectionsContent()
}

/** One row of the list: a place of the venue, or the user's own position. */
sealed class PickerItem {
    data class Location(val location: PickerLocation) : PickerItem()

    data object MyLocation : PickerItem()
}

data class PickerLocation(val id: String, val name: String, val address: String)

sealed class DirectionsPickerEvent {
    data class ShowRoute(val fromLocation: PointWithName, val toLocation: PointWithName, val route: MPRoute) :
        DirectionsPickerEvent()

    data class ShowSnackBar(val messageRes: Int) : DirectionsPickerEvent()
}

/**
 * Picks a route's two ends among the venue's places (or the user's position for "from"), then asks
 * the map SDK for the route, avoiding stairs when asked, and hands it to the map.
 */
class DirectionsViewModel(
    baseDependencies: CoreDependencies,
    initData: DirectionsInitData,
    private val directionsService: MPDirectionsService,
    private val userPositionRepository: UserPositionRepository,
    private val floorTextCreator: FloorTextCreator,
    private val stringResourceProvider: StringResourceProvider,
) : BaseViewModel<DirectionsState>(baseDependencies) {
    private val _events = SingleLiveEvent<DirectionsPickerEvent>()
    val events: LiveData<DirectionsPickerEvent> = _events

    /**
     * listFor keeps a place only when its venue id equals this value, not initData.venueId. The
     * value is null when the SDK has no venues or none with that id.
     */
    private val venueAdministrativeId = QuadaRix.getVenues()?.getVenueById(initData.venueId)?.administrativeId
    private var from: PointWithName? = null
    /**
     * The destination starts as the given place, so usually only "from" is left to pick. It is
     * null if the SDK doesn't know the id.
     */
    private var to: PointWithName? = QuadaRix.getLocationById(initData.toPlaceId)?.toPoint()
    /**
     * True while picks fill "from"; it also puts the "my location" row at the top of the list.
     */
    private var fromFocused = true

    init {
        // Starts with "from" focused and empty, so the first list is "my location" followed by
        // every place of the venue, because an empty text matches every name.
        updateState(DirectionsState("", to?.name.orEmpty(), false, listFor("")))
        // One listener serves every query and reads from and to when the answer arrives. If either
        // end was cleared by typing in the meantime, the no-route snackbar is shown instead of a
        // route.
        directionsService.setRouteResultListener { route, _ ->
            val ends = from to to
            when {
                route != null && ends.first != null && ends.second != null ->
                    _events.emit(DirectionsPickerEvent.ShowRoute(ends.first!!, ends.second!!, route))
                else -> _events.emit(DirectionsPickerEvent.ShowSnackBar(R.string.map_no_route))
            }
        }
    }

    fun onFromTextChanged(text: String) {
        // Editing the text drops the picked point, so no route is asked for until a row is picked
        // again.
        from = null
        fromFocused = true
        updateState(state.copy(fromText = text, content = listFor(text)))
    }

    fun onToTextChanged(text: String) {
        to = null
        fromFocused = false
        updateState(state.copy(toText = text, content = listFor(text)))
    }

    fun onFromFocused() {
        fromFocused = true
        updateState(state.copy(content = listFor(state.fromText)))
    }

    fun onToFocused() {
        fromFocused = false
        updateState(state.copy(content = listFor(state.toText)))
    }

    fun onLocationPicked(locationId: String) {
        // An id the SDK no longer knows is ignored, with no feedback to the user.
        val location = QuadaRix.getLocationById(locationId)?.toPoint() ?: return
        pick(location)
    }

    fun onMyLocationPicked() {
        // Without a known position the pick is abandoned and a snackbar explains why.
        val position = userPositionRepository.currentPosition()
            ?: return _events.emit(DirectionsPickerEvent.ShowSnackBar(R.string.map_position_unknown))
        pick(PointWithName(position, stringResourceProvider.getString(R.string.map_my_location)))
    }

    /** The button beside "from": start the route at the user's position. */
    fun onLocationButtonClicked() {
        // Forces "from" so the user's position fills that end even while "to" was being edited.
        fromFocused = true
        onMyLocationPicked()
    }

    fun onAvoidStairsChanged(avoidStairs: Boolean) {
        updateState(state.copy(avoidStairs = avoidStairs))
        // Re-queries with the new setting, but only if both ends are already picked.
        requestRoute()
    }

    private fun pick(point: PointWithName) {
        if (fromFocused) {
            from = point
            updateState(state.copy(fromText = point.name))
        } else {
            to = point
            updateState(state.copy(toText = point.name))
        }
        // The other end is asked for next when it is still open.
        fromFocused = from == null
        // Example: picking "to" while "from" is still empty sets fromFocused back to true, so the
        // list shows the from text's matches with "my location" first. Once both ends are set,
        // focus goes to "to" and its matches are shown.
        updateState(state.copy(content = listFor(if (fromFocused) state.fromText else state.toText)))
        requestRoute()
    }

    private fun requestRoute() {
        // Both ends must be set; otherwise no query is made.
        val origin = from ?: return
        val destination = to ?: return
        // Clears the way types before adding, so the avoid setting reflects only the current
        // toggle.
        directionsService.clearWayType()
        if (state.avoidStairs) directionsService.addAvoidWayType(MPHighway.STAIRS)
        directionsService.query(origin.point, destination.point)
    }

    /** The venue's places whose name holds [text], with "my location" first in the "from" list. */
    private fun listFor(text: String): DirectionsContent {
        // Example: the text " hall " is trimmed to "hall" and matched ignoring case, so "Main
        // Hall" in this venue matches. Each row's address is the formatted floor name.
        val places = QuadaRix.getLocations()
            .filter { LocationVenueUtils.getVenueId(it) == venueAdministrativeId && it.name.contains(text.trim(), true) }
            .map { PickerItem.Location(PickerLocation(it.locationId, it.name, floorTextCreator.formatFloorName(it.floorName, it.floorIndex))) }
        val rows = if (fromFocused) listOf(PickerItem.MyLocation) + places else places
        return when {
            // A non-blank text with no matching place gives NothingFound, even on the "from" side
            // where "my location" would otherwise be listed.
            places.isEmpty() && text.isNotBlank() -> DirectionsContent.NothingFound
            // Rows are empty only on the "to" side, when the text is blank and the venue has no
            // places.
            rows.isEmpty() -> DirectionsContent.Empty
            else -> DirectionsContent.Results(rows)
        }
    }

    private fun MPLocation.toPoint() = PointWithName(point, name)

    interface Factory {
        fun create(initData: DirectionsInitData): DirectionsViewModel
    }
}
