// Stand-in for the indoor map SDK's (MapsIndoors, renamed QuadaRix) routing and route drawing: see
// QuadaRix.kt. The SDK routes over the venue's path network; this one has none, so a route goes
// straight on one floor, and across floors through a connector halfway (stairs, or a lift that
// adds its wait when stairs are avoided), one leg a floor, at walking speed.
package com.quadarix.core

import android.content.Context
import com.quadarix.core.errors.MIError

private const val WALKING_SPEED_METERS_PER_SECOND = 1.0
private const val LIFT_WAIT_SECONDS = 30.0

class MPRouteLeg(val startPoint: MPPoint, val endPoint: MPPoint, val distance: Double, val duration: Double)

class MPRoute(val legs: List<MPRouteLeg>) {
    val distance: Double get() = legs.sumOf { it.distance }
    val duration: Double get() = legs.sumOf { it.duration }
}

enum class MPHighway { STAIRS, ELEVATOR, ESCALATOR }

class MPDirectionsService(@Suppress("UNUSED_PARAMETER") context: Context) {
    private val avoided = mutableSetOf<MPHighway>()
    private var listener: ((MPRoute?, MIError?) -> Unit)? = null

    fun setRouteResultListener(listener: (MPRoute?, MIError?) -> Unit) {
        this.listener = listener
    }

    fun addAvoidWayType(highway: MPHighway) {
        avoided += highway
    }

    fun clearWayType() {
        avoided.clear()
    }

    fun query(origin: MPPoint, destination: MPPoint) {
        if (!QuadaRix.isReady()) return listener?.invoke(null, MIError(MIError.NOT_READY, "no solution loaded")) ?: Unit
        val legs = if (origin.floorIndex == destination.floorIndex) {
            listOf(leg(origin, destination, 0.0))
        } else {
            val lat = (origin.lat + destination.lat) / 2
            val lng = (origin.lng + destination.lng) / 2
            val wait = if (MPHighway.STAIRS in avoided) LIFT_WAIT_SECONDS else 0.0
            listOf(
                leg(origin, MPPoint(lat, lng, origin.floorIndex), 0.0),
                leg(MPPoint(lat, lng, destination.floorIndex), destination, wait),
            )
        }
        listener?.invoke(MPRoute(legs), null)
    }

    private fun leg(from: MPPoint, to: MPPoint, extraSeconds: Double): MPRouteLeg {
        val distance = distanceMeters(from, to)
        return MPRouteLeg(from, to, distance, distance / WALKING_SPEED_METERS_PER_SECOND + extraSeconds)
    }
}

class MPDirectionsLabel private constructor(val textColor: Int, val labelColor: Int, val textEnabled: Boolean) {
    class Builder {
        private var textColor = 0
        private var labelColor = 0
        private var textEnabled = false
        fun setTextColor(color: Int) = apply { textColor = color }
        fun setLabelColor(color: Int) = apply { labelColor = color }
        fun setTextEnabled(enabled: Boolean) = apply { textEnabled = enabled }
        fun build() = MPDirectionsLabel(textColor, labelColor, textEnabled)
    }
}

/** Shows a route on the map one leg at a time. */
class MPDirectionsRenderer(private val mapControl: MapControl) {
    var route: MPRoute? = null
        private set
    var selectedLegIndex = 0
        private set
    var label: MPDirectionsLabel? = null
        private set
    var colors: Pair<Int, Int>? = null
        private set
    var isAnimated = false
        private set
    private var legSelectedListener: ((Int) -> Unit)? = null

    val selectedLegFloorIndex: Int
        get() = route?.legs?.getOrNull(selectedLegIndex)?.startPoint?.floorIndex ?: mapControl.currentFloorIndex

    fun setOnLegSelectedListener(listener: (Int) -> Unit) {
        legSelectedListener = listener
    }

    fun setRoute(route: MPRoute?) {
        this.route = route
        selectedLegIndex = 0
    }

    fun selectLegIndex(index: Int) {
        val legs = route?.legs ?: return
        selectedLegIndex = index.coerceIn(0, legs.lastIndex)
    }

    fun nextLeg() = selectLegIndex(selectedLegIndex + 1)

    fun previousLeg() = selectLegIndex(selectedLegIndex - 1)

    fun setLabel(label: MPDirectionsLabel) {
        this.label = label
    }

    /** The route line's colour and its outline's. */
    fun applyColors(foreground: Int, background: Int) {
        colors = foreground to background
    }

    fun applyRouteStyle(animated: Boolean) {
        isAnimated = animated
    }

    fun clear() {
        route = null
        selectedLegIndex = 0
    }
}
