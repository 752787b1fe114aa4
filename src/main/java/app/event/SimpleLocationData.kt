/*
 * Minimal location reference: an id, a name and an optional external URL.
 */
package app.event

data class SimpleLocationData(
    val id: String,
    val name: String,
    val externalLocationUrl: String?
)
