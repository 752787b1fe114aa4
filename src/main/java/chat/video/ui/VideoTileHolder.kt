/*
 * Fills one video tile. With video and a player view, that view is moved into the tile's card.
 * Otherwise the card takes the primary color and shows initials or the profile image. bind also
 * sets the speaking overlay, the name and a muted-audio icon, and asks for a SubscriberVideo
 * stream size that matches the frame. VideoGridController makes one holder per tile view, keeps it
 * in the view's tag and calls bind on each refresh or item change.
 */
package chat.video.ui

import android.util.TypedValue
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.opentok.android.VideoUtils
import com.dravono.apps.core.ui.utils.appendImage
import com.dravono.apps.core.ui.utils.colorStateList
import com.dravono.apps.core.ui.utils.removeFromParent
import com.dravono.apps.core.ui.utils.resolveColor
import com.dravono.apps.core.ui.utils.withAlpha
import com.dravono.apps.feature.chat.video.ConnectionParticipant as AnonymousVideo
import com.dravono.apps.feature.chat.video.SubscriberVideo
import com.dravono.apps.feature.chat.video.VideoItem
import databinding.VideoItemBinding
import app.imageloading.GlideImageLoader
import app.chat.core.FormColorRes
import app.chat.core.FormStrings
import app.chat.core.MessageDefaults
import app.theme.AppColoring
import timber.log.Timber

class VideoTileHolder(binding: VideoItemBinding) {
    private val itemBinding = binding.itemVideoStreamIncluded
    private val context = binding.root.context

    init {
        // Initials are sized once per holder in scaled pixels, so they follow the user's font
        // scale.
        itemBinding.initials.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        itemBinding.image.clipToOutline = true
    }

    fun bind(position: Int, item: VideoItem, colors: AppColoring) {
        Timber.d("Binding item at index $position, $item")
        val playerView = item.getView()
        val videoContainer = itemBinding.videoContainer
        if (item.getHasVideo() && playerView != null) {
            // Skips the move when the same player view is already the first child, so rebinding
            // does not detach a live stream. Otherwise the view is pulled from its previous parent
            // first, because an Android view can have only one parent.
            if (videoContainer.getChildAt(0) != playerView) {
                videoContainer.removeAllViews()
                playerView.removeFromParent()
                videoContainer.addView(playerView)
            }

            // Posted so the frame's width and height are read later, after the tile has had a
            // chance to be laid out, rather than during bind.
            itemBinding.frame.post {
                item.applyResolution(this)
            }
        } else {
            videoContainer.setCardBackgroundColor(colors.primaryColor)
            videoContainer.removeAllViews()
        }
        itemBinding.initials.isVisible = !item.getHasVideo()
        // The profile image shows only when there is no video and the picture is not null; with
        // video on, both image and initials are hidden.
        itemBinding.image.isGone = item.getHasVideo() || item.participant.profilePicture == null
        GlideImageLoader.loadUrl(itemBinding.image, item.participant.profilePicture)

        itemBinding.speakingBackground.isGone = !item.isSpeaking()
        // The secondary color goes through withAlpha(200) before tinting the overlay, unlike the
        // list row, which uses it unchanged.
        itemBinding.speakingBackground.backgroundTintList = colors.secondaryColor.withAlpha(200).colorStateList

        itemBinding.initials.text = item.getName().split(" ").mapNotNull { it.firstOrNull() }.joinToString("")
        itemBinding.name.text = when (item) {
            is AnonymousVideo -> context.getString(FormStrings.anonymousName)
            else -> item.getName()
        }

        // The muted icon uses the resolved iconColor rather than the theme coloring, and the when
        // above resets the text first, so the icon is never added twice.
        if (!item.getHasAudio()) {
            itemBinding.name.text = itemBinding.name.text.toString().appendImage(
                context,
                MessageDefaults.imageRes,
                context.resolveColor(FormColorRes.iconColor)
            )
        }
    }

    private companion object {
        /**
         * Only a SubscriberVideo with a non-null subscriber gets a preferred resolution; the safe
         * call skips a null subscriber, and other item types are left unchanged.
         */
        private fun VideoItem.applyResolution(holder: VideoTileHolder) {
            when (this) {
                is SubscriberVideo -> subscriber?.preferredResolution =
                    VideoUtils.Size(holder.itemBinding.frame.width, holder.itemBinding.frame.height)
                else -> Unit
            }
        }
    }
}
