package app.community

import app.tweets.state.ExportItemModel

/**
 * The row of a community's page that shows its views as a grid.
 */
data class CommunitySection(val views: List<ExportItemModel>) : CommunityRow()
