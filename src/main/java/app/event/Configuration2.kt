/*
 * Sealed configuration whose single variant holds an app key, token and secret.
 */
package app.event

sealed class Configuration2 {
    data class PelveVikConfiguration(
            val appKey: String,
            val token: String,
            val secret: String
    ) : Configuration2()
}
