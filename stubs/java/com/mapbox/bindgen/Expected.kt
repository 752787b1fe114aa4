// Stand-in for the Mapbox Maps SDK's bindgen result types, which no registry serves: an error or
// a value.
package com.mapbox.bindgen

class Expected<E, V>(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
}

class None private constructor() {
    companion object {
        private val instance = None()

        @JvmStatic
        fun getInstance(): None = instance
    }
}
