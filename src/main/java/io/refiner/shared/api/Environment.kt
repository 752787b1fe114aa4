package io.refiner.shared.api

/**
 * Where the Refiner API is: RefinerApiImpl takes the scheme, host and port of this URL.
 */
class Environment(private val url: String) {
    fun getUrl(): String = url
}
