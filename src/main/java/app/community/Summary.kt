/*
 * A summary row with an id and an optional title, banner and description.
 */
package app.community

data class Summary(
    val id: String,
    val title: String?,
    val bannerUrl: String?,
    val description: String?,
) : CommunityRow()
