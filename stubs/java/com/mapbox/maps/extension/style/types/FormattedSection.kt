// Stand-in for the Mapbox Maps SDK's FormattedSection, which no registry serves: one section of
// formatted text, handed to the style as a Value.
package com.mapbox.maps.extension.style.types

import com.mapbox.bindgen.Value

data class FormattedSection(val text: String) {
    fun toValue(): Value = Value(hashMapOf("text" to Value(text)))
}
