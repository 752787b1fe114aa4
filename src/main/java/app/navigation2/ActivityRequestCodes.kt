package app.navigation2

import com.dravono.apps.android.R

/**
 * The home tab graph's global actions (home_tab_graph.xml) that NavActions' directions carry.
 */
object ActivityRequestCodes {
    val actionEmpty = R.id.actionEmpty
    val actionCommunityDetails = R.id.actionCommunityDetails
    val actionEventDetails = R.id.actionEventDetails
    val actionSeeMore = R.id.actionSeeMore
}
