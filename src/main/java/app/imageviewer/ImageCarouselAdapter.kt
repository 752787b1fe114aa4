/*
 * Supplies the pages and tab thumbnails of an image carousel from a list of Uris held in the base
 * adapter's items. Pager pages are built through ImageViewHolder, while createItemView builds a
 * standalone thumbnail view for a given position. Both paths send http and https Uris to
 * loadResized and hand any other Uri to setImageURI. Only the page path passes a square size equal
 * to the screen width, and both clip the image to its outline. The items must already be set, as
 * the fragment does in onAttach, before any position is requested.
 */
package app.imageviewer

import android.net.Uri
import android.util.Size
import android.view.View
import android.view.ViewGroup
import app.presentation.DrawableIds
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import ep.ExhibitorBookmarkRepository
import ep.ProgramInitData
import app.imageloading.loadResized
import app.theme.AppColoring

class ImageCarouselAdapter : BaseListAdapter<Uri, ImageCarouselAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(
            ExhibitorBookmarkRepository.inflate(
                parent.layoutInflater,
                parent,
                false
            )
        )

    /**
     * Not part of RecyclerView binding: the fragment calls this for each tab, passing the tab's
     * view as parent, and inflating with attachToRoot false leaves attaching to the caller.
     */
    fun createItemView(parent: ViewGroup, position: Int): View {
        val day = items[position]
        val binding = ProgramInitData.inflate(parent.layoutInflater, parent, false).also {
            it.image.clipToOutline = true
        }

        if (day.scheme?.startsWith("http") == true) {
            // Thumbnails call loadResized without a size, unlike full pages.
            binding.image.loadResized(
                url = day.toString(),
                placeholder = DrawableIds.imagePlaceholder
            )
        } else {
            binding.image.setImageURI(day)
        }

        return binding.root
    }

    /**
     * The coloring passed along comes from the base adapter.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) =
        holder.bind(items[position], coloring)

    class ImageViewHolder(private val binding: ExhibitorBookmarkRepository) : BaseViewHolder<Uri>(binding.root) {
        // Set once per holder, since holders are reused across positions.
        init {
            binding.image.clipToOutline = true
        }

        override fun bind(item: Uri, coloring: AppColoring) {
            super.bind(item, coloring)

            if (item.scheme?.startsWith("http") == true) {
                // Requests a square of the screen width, so on a 1080-pixel-wide display the load
                // is sized 1080×1080 whatever the image's aspect ratio.
                binding.image.loadResized(
                    url = item.toString(),
                    placeholder = DrawableIds.imagePlaceholder,
                    size = Size(
                        context.resources.displayMetrics.widthPixels,
                        context.resources.displayMetrics.widthPixels
                    )
                )
            } else {
                binding.image.setImageURI(item)
            }
        }
    }
}
