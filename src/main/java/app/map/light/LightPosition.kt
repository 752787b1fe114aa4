/*
 * A mutable three-part light position that converts to a Mapbox Value as a double array.
 */
package app.map.light

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.utils.TypeUtils

data class LightPosition(var radialCoordinate: Double, var azimuthalAngle: Double, var polarAngle: Double) {

    fun toValue(): Value = TypeUtils.wrapToValue(doubleArrayOf(radialCoordinate, azimuthalAngle, polarAngle))

    companion object
}
