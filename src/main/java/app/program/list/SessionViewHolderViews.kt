package app.program.list

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.SparkButton
import com.dravono.apps.core.ui.widget.TimeProgressView

/** A session row's views, from whichever layout shows it; actionButton is null where it has none. */
class SessionViewHolderViews(
    val root: View,
    val topSeparator: View,
    val titleText: TextView,
    val limitIcon: ImageView,
    val limitText: TextView,
    val attendButton: SparkButton,
    val liveBadgeContainer: LinearLayout,
    val timeProgressView: TimeProgressView,
    val liveBadgeText: TextView,
    val actionButton: Button?,
    val timeText: TextView,
    val timeIcon: ImageView,
    val infoRecycler: RecyclerView,
    val bravanoRecycler: RecyclerView,
    val bannerImage: ImageView,
    val bookmarkButton: SparkButton,
    val tagsCompose: ComposeView,
)
