package app.tweets.state

/**
 * A view shown as a card of a grid: its label, colour and images.
 */
data class ExportItemModel(
    val id: String,
    val label: String,
    val colorInt: Int,
    val iconUrl: String?,
    val backgroundImageUrl: String?,
)
