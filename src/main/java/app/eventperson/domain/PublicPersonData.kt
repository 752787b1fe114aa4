/*
 * Wraps public base data with an optional biography.
 */
package app.eventperson.domain

data class PublicPersonData(
    val data: PublicPersonBaseData,
    val biography: String?,
)
