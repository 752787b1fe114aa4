/*
 * Public profile fields shared by people and users; only userInfo is required.
 */
package app.eventperson.domain


data class PublicPersonBaseData(
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    val photoThumbnail: String?,
    val userInfo: UserDetails,
)
