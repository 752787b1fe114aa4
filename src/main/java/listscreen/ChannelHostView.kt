package listscreen

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The views a chat list screen is built on: its root, list, pull-to-refresh and error view. */
class ChannelHostView(
    val root: View,
    val recyclerView: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout,
    val errorComposeView: ComposeView?,
)
