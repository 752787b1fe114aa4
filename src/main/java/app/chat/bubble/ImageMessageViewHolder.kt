/*
 * Shows an image message inside the shared message frame, with its corners shaped by bubble
 * position. The companion builds the frame through MessageViewsFactory, inflates the image layout
 * into the frame's message container and wraps both in the holder. When corner radii are applied,
 * the shape is rebuilt from those radii and the image is loaded with Glide. Taps on received or
 * sent messages go to ImageMessageCallbacks.
 */
package app.chat.bubble

import android.view.ViewGroup
import app.chat.core.MessageDefaults
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.dravono.apps.core.common.CornerRadii
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ImageBubbleBinding
import app.imageloading.GlideImageLoader
import chatmodel.ImageMessage
import chatmodel.MessageStatus

class ImageMessageViewHolder private constructor(
    private val imageView: ShapeableImageView,
    baseMessageViews: MessageViews,
    override val callbacks: ImageMessageCallbacks,
) : BaseMessageViewHolder<ImageMessage>(imageView, false, baseMessageViews) {
    /**
     * Each call replaces the view's shape and starts a new image load for the item's URL, using
     * the shared placeholder and size.
     */
    override fun applyCornerRadius(
        item: ImageMessage,
        cornersRadiusInDp: CornerRadii,
    ) {
        imageView.shapeAppearanceModel = buildShapeModel(imageView, cornersRadiusInDp)
        GlideImageLoader.load(
            imageView,
            item.imageUrl,
            MessageDefaults.imagePlaceholder,
            MessageDefaults.imageSize,
        )
    }

    /**
     * Copies the view's current shape model and sets all four corners as rounded, converting each
     * dp radius to pixels with the view's context.
     */
    private fun buildShapeModel(
        imageView: ShapeableImageView,
        cornersRadiusInDp: CornerRadii,
    ): ShapeAppearanceModel {
        val ctx = imageView.context

        return imageView.shapeAppearanceModel
            .toBuilder()
            .setTopLeftCorner(
                CornerFamily.ROUNDED,
                ctx.dpToPx(cornersRadiusInDp.topLeft).toFloat(),
            ).setTopRightCorner(CornerFamily.ROUNDED, ctx.dpToPx(cornersRadiusInDp.topRight).toFloat())
            .setBottomRightCorner(CornerFamily.ROUNDED, ctx.dpToPx(cornersRadiusInDp.bottomRight).toFloat())
            .setBottomLeftCorner(CornerFamily.ROUNDED, ctx.dpToPx(cornersRadiusInDp.bottomLeft).toFloat())
            .build()
    }

    override fun handleMessageTap(item: ImageMessage) {
        if (item.status !in arrayOf(MessageStatus.RECEIVED, MessageStatus.SENT)) {
            // Messages in any other status are handled by the base view holder.
            super.handleMessageTap(item)
        } else {
            // Received and sent messages are passed on to the callbacks.
            callbacks.onImageMessageAction(item)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            isIncoming: Boolean,
            callbacks: ImageMessageCallbacks,
        ): ImageMessageViewHolder {
            val views = MessageViewsFactory.create(parent, isIncoming)
            // attachToParent is true, so the image layout becomes a child of the frame's message
            // container instead of being returned detached.
            val messageBinding: ImageBubbleBinding =
                ImageBubbleBinding.inflate(
                    parent.layoutInflater,
                    views.messageContainer,
                    true,
                )
            return messageBinding.run {
                ImageMessageViewHolder(
                    image,
                    views,
                    callbacks,
                )
            }
        }
    }

    /**
     * Adds the image action to the base callbacks.
     */
    interface ImageMessageCallbacks : BaseMessageViewHolder.BaseMessageCallbacks {
        fun onImageMessageAction(message: ImageMessage)
    }
}
