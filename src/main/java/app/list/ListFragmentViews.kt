package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The views a list screen inflates: its root, the list, the pull-to-refresh layout and an optional
 * view for the empty, loading and error texts.
 */
data class ListFragmentViews(
    val root: View,
    val recyclerView: RecyclerView,
    val refreshLayout: SwipeRefreshLayout?,
    val errorLayout: View?,
)
