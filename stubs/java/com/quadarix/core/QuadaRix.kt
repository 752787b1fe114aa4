// Stand-in for the indoor map SDK (MapsIndoors, renamed QuadaRix here), which no registry serves:
// its solutions (venues, buildings, locations) come from the maker's servers by API key, and its
// map is drawn by Mapbox. This one reads the solutions from a local file, keyed by API key (the
// system property quadarix.solutions, stubs/backend/data/quadarix.json by default), and answers
// the venue map's calls: venues, locations, search, the location source and the position
// provider. It draws nothing.
package com.quadarix.core

import android.content.Context
import com.quadarix.core.errors.MIError
import com.quadarix.core.models.MPLatLng
import com.quadarix.core.models.MPLatLngBounds
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

const val SOLUTIONS_PROPERTY = "quadarix.solutions"

object QuadaRix {
    private var solution: MPSolution? = null
    private var positionProvider: MPPositionProvider? = null

    /** Loads the solution of [apiKey]; an unknown key leaves none loaded and answers an error. */
    @JvmStatic
    fun load(context: Context, apiKey: String): MIError? {
        solution = readSolutions()?.optJSONObject(apiKey)?.let(::parseSolution)
        return if (solution == null) MIError(MIError.INVALID_API_KEY, "unknown API key") else null
    }

    @JvmStatic
    fun isReady(): Boolean = solution != null

    @JvmStatic
    fun getSolution(): MPSolution? = solution

    @JvmStatic
    fun getVenues(): MPVenueCollection? = solution?.let { MPVenueCollection(it.venues) }

    @JvmStatic
    fun getLocations(): List<MPLocation> = solution?.locations.orEmpty()

    @JvmStatic
    fun getLocationById(id: String): MPLocation? = getLocations().find { it.locationId == id }

    @JvmStatic
    fun getBuildings(): List<MPBuilding> = solution?.buildings.orEmpty()

    /** Locations whose name or an alias holds the query (any case), inside the filter's map extent. */
    @JvmStatic
    fun getLocationsAsync(query: MPQuery, filter: MPFilter, listener: OnLocationsReadyListener) {
        val loaded = solution ?: return listener.onLocationsReady(null, MIError(MIError.NOT_READY, "no solution loaded"))
        val text = query.query.trim()
        val found = loaded.locations.filter { location ->
            (location.name.contains(text, true) || location.aliases.orEmpty().any { it.contains(text, true) }) &&
                filter.mapExtend?.bounds?.contains(location.point.latLng) != false
        }
        listener.onLocationsReady(found.take(filter.take), null)
    }

    @JvmStatic
    fun getQuadaRixLocationSource(): MPLocationSource? =
        solution?.let { MPLocationSource(MPLocationSourceStatus.AVAILABLE) }

    @JvmStatic
    fun setPositionProvider(provider: MPPositionProvider?) {
        positionProvider = provider
    }

    @JvmStatic
    fun getPositionProvider(): MPPositionProvider? = positionProvider

    internal fun knowsKey(apiKey: String): Boolean = readSolutions()?.has(apiKey) == true

    private fun readSolutions(): JSONObject? {
        val file = File(System.getProperty(SOLUTIONS_PROPERTY, "stubs/backend/data/quadarix.json"))
        return if (file.isFile) JSONObject(file.readText()) else null
    }

    private fun parseSolution(json: JSONObject): MPSolution {
        val venues = json.optJSONArray("venues").objects().map {
            val bounds = it.getJSONObject("bounds")
            MPVenue(
                id = it.getString("id"),
                administrativeId = it.getString("administrativeId"),
                name = it.getString("name"),
                bounds = MPLatLngBounds(
                    MPLatLng(bounds.getDouble("south"), bounds.getDouble("west")),
                    MPLatLng(bounds.getDouble("north"), bounds.getDouble("east")),
                ),
                defaultFloor = it.optInt("defaultFloor"),
                graph = it.optBoolean("graph"),
            )
        }
        val buildings = json.optJSONArray("buildings").objects().map {
            MPBuilding(it.getString("id"), it.getString("venue"), it.getJSONArray("floors").length())
        }
        val locations = json.optJSONArray("locations").objects().map {
            MPLocation(
                locationId = it.getString("id"),
                name = it.getString("name"),
                externalId = it.optString("externalId").ifEmpty { null },
                venue = it.optString("venue").ifEmpty { null },
                floorName = it.optString("floorName").ifEmpty { null },
                point = MPPoint(it.getDouble("lat"), it.getDouble("lng"), it.optInt("floor")),
                aliases = it.optJSONArray("aliases")?.let { a -> Array(a.length()) { i -> a.getString(i) } },
            )
        }
        val indoorAtlas = json.optJSONObject("indoorAtlas")?.let {
            MPIndoorAtlasConfig(it.getString("apiKey"), it.getString("secret"))
        }
        return MPSolution(venues, buildings, locations, MPSolutionConfig(), indoorAtlas)
    }

    private fun JSONArray?.objects(): List<JSONObject> =
        if (this == null) emptyList() else List(length()) { getJSONObject(it) }
}

fun interface OnLocationsReadyListener {
    fun onLocationsReady(locations: List<MPLocation>?, error: MIError?)
}

class MPSolution(
    val venues: List<MPVenue>,
    val buildings: List<MPBuilding>,
    val locations: List<MPLocation>,
    val config: MPSolutionConfig,
    /** The solution's IndoorAtlas positioning settings, when it has them. */
    val indoorAtlasConfig: MPIndoorAtlasConfig?,
)

class MPSolutionConfig {
    var collisionHandling: MPCollisionHandling = MPCollisionHandling.ALLOW_OVERLAP
    var enableClustering: Boolean = true
}

class MPIndoorAtlasConfig(val apiKey: String, val secret: String)

enum class MPCollisionHandling { ALLOW_OVERLAP, REMOVE_LABEL_FIRST, REMOVE_ICON_FIRST, REMOVE_ICON_AND_LABEL }

enum class MPLocationSourceStatus { NOT_INITIALIZED, INITIALISING, AVAILABLE, UNAVAILABLE }

class MPLocationSource(val status: MPLocationSourceStatus)

class MPVenue(
    val id: String,
    val administrativeId: String,
    val name: String,
    val bounds: MPLatLngBounds?,
    val defaultFloor: Int,
    private val graph: Boolean,
) {
    /** Whether the venue has a route network, so that directions can be asked for. */
    fun hasGraph(): Boolean = graph
}

class MPVenueCollection(val venues: List<MPVenue>) {
    fun getVenueById(id: String): MPVenue? = venues.find { it.id == id }
}

class MPBuilding(val id: String, val venueId: String, private val floorCount: Int) {
    fun getFloorCount(): Int = floorCount
}

class MPLocation(
    val locationId: String,
    val name: String,
    val externalId: String?,
    /** The administrative id of the location's venue. */
    val venue: String?,
    val floorName: String?,
    val point: MPPoint,
    val aliases: Array<String>?,
) {
    val floorIndex: Int get() = point.floorIndex
}

class MPPoint(val lat: Double, val lng: Double, val floorIndex: Int) {
    val latLng: MPLatLng get() = MPLatLng(lat, lng)
}

class MPQuery private constructor(val query: String) {
    class Builder {
        private var query = ""
        fun setQuery(query: String) = apply { this.query = query }
        fun build() = MPQuery(query)
    }
}

class MPMapExtend(val bounds: MPLatLngBounds)

class MPFilter private constructor(val take: Int, val mapExtend: MPMapExtend?) {
    class Builder {
        private var take = Int.MAX_VALUE
        private var mapExtend: MPMapExtend? = null
        fun setTake(take: Int) = apply { this.take = take }
        fun setMapExtend(mapExtend: MPMapExtend) = apply { this.mapExtend = mapExtend }
        fun build() = MPFilter(take, mapExtend)
    }
}

/** A source of the user's position that the map shows; the app hands its own in. */
interface MPPositionProvider {
    fun getLatestPosition(): MPPoint?
}

object MPApiKeyValidator {
    /** Tells the listener whether the key names a solution. */
    @JvmStatic
    fun checkAPIKeyValidity(apiKey: String, listener: MPApiKeyValidatorListener) {
        val valid = QuadaRix.knowsKey(apiKey)
        listener.onResult(valid, if (valid) null else MIError(MIError.INVALID_API_KEY, "unknown API key"))
    }
}

fun interface MPApiKeyValidatorListener {
    fun onResult(isValid: Boolean, error: MIError?)
}
