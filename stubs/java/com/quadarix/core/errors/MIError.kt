// Stand-in for the indoor map SDK's (MapsIndoors, renamed QuadaRix) error: see QuadaRix.kt.
package com.quadarix.core.errors

class MIError(val code: Int, val message: String) {
    companion object {
        const val INVALID_API_KEY = 1
        const val NOT_READY = 2
        const val NO_ROUTE = 3
    }
}
