/*
 * Data for one badge entry: code, URL and optional display name.
 */
package eventview

data class BadgeData(
    val code: String?,
    val url: String,
    val name: String?,
)
