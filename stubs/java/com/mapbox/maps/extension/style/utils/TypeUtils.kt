// Stand-in for the Mapbox Maps SDK's TypeUtils, which no registry serves: wraps a style property's
// numbers into the Value the style takes (app.map.light.LightPosition hands it a DoubleArray).
package com.mapbox.maps.extension.style.utils

import com.mapbox.bindgen.Value

object TypeUtils {
    fun wrapToValue(value: Any): Value = when (value) {
        is Value -> value
        is Double -> Value(value)
        is DoubleArray -> Value(value.map { Value(it) })
        else -> throw IllegalArgumentException("Can't wrap ${value::class.java.name} into a Value")
    }
}
