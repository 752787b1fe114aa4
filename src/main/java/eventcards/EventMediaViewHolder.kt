/*
 * Shows an event's image, an optional looping video and a nested list of ExportItemModel cards.
 * Construction sets up the nested RecyclerView through applyLayout. bind then loads the image,
 * prepares the player when a video URL exists and hands the items to a ContentAdapter.
 * setLayoutType switches the nested list between LIST and GRID by running applyLayout again, and
 * stopPlayer lets the owner halt playback.
 */
package eventcards

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.list.CommunityActions
import app.imageloading.loadUrl
import app.navigation2.ImagePlaceholder
import app.recycler.BaseViewHolder
import app.recycler.SpacingItemDecoration
import app.theme.AppColoring
import app.tweets.state.EventMediaModel
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.community.event.details.ViewMode
import databinding.EventMediaBinding

class EventMediaViewHolder private constructor(
    binding: EventMediaBinding,
    private val callback: CommunityActions
) : BaseViewHolder<EventMediaModel>(binding.root) {

    private val padding = 8f
    private val paddingPx = context.dpToPx(8f)
    /**
     * One decoration instance is kept so applyLayout can remove it before adding it again; without
     * the removal, repeated switches to GRID would stack the spacing.
     */
    private val itemDecoration = SpacingItemDecoration(context, 8f, 8f, 8f, 8f)
    private val adapter = ContentAdapter(callback)
    private var layoutType = ViewMode.LIST

    private val recyclerView = binding.recyclerView
    private val eventImage = binding.eventImage
    private val playerView = binding.playerView

    init {
        applyLayout()
    }

    private fun applyLayout() {
        recyclerView.layoutManager = when (layoutType) {
            ViewMode.LIST -> LinearLayoutManager(context)
            ViewMode.GRID -> GridLayoutManager(context, 2)
        }

        // GRID gets the spacing decoration plus paddingPx on every side; LIST drops the decoration
        // and pads only top and bottom, e.g. 8dp becomes half that above and the full 8dp below.
        if (layoutType == ViewMode.GRID) {
            recyclerView.removeItemDecoration(itemDecoration)
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.setPadding(paddingPx)
        } else {
            recyclerView.removeItemDecoration(itemDecoration)
            recyclerView.setPadding(0, paddingPx / 2, 0, paddingPx)
        }

        // The adapter's mode is set before it is attached, so the holders it creates match the new
        // layout manager.
        adapter.setLayoutType(layoutType)
        recyclerView.adapter = adapter
    }

    override fun bind(item: EventMediaModel, coloring: AppColoring) {
        super.bind(item, coloring)
        eventImage.loadUrl(item.imageUrl, ImagePlaceholder.EVENT_MEDIA)
        playerView.isVisible = item.videoUrl != null

        item.videoUrl?.let { videoUrl ->
            playerView.bind(
                videoFile = videoUrl,
                loop = true,
                mute = false
            )
            playerView.applyColors(coloring)
            playerView.prepare()
        }

        adapter.setItems(item.items)
    }

    fun stopPlayer() {
        if (playerView.isVisible) {
            playerView.stop()
        }
    }

    fun setLayoutType(value: ViewMode) {
        layoutType = value
        applyLayout()
    }

    companion object {

        fun create(parent: ViewGroup, callback: CommunityActions): EventMediaViewHolder {
            val binding = EventMediaBinding.inflate(parent.layoutInflater, parent, false)
            return EventMediaViewHolder(binding, callback)
        }
    }
}
