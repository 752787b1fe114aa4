/*
 * Holds one tweet's text, creation time, author names, optional profile image URL and media image
 * URLs.
 */
package tweet

import java.time.ZonedDateTime

data class TweetData(
    val id: String,
    val text: String,
    val createdAt: ZonedDateTime,
    val profileImageUrl: String?,
    val userScreenName: String,
    val userDisplayName: String,
    val mediaImageUrls: List<String>
)
