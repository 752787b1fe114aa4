/*
 * Empty StyleManagerHook implementation that is marked as using Mapbox experimental API.
 */
package app.mapbox.style

import com.mapbox.maps.MapboxExperimental
import stylehooks.StyleManagerHook

@MapboxExperimental
class ExperimentalStyleHookB : StyleManagerHook
