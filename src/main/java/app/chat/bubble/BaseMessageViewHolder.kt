/*
 * Binds a chat message into its bubble row. bind tints outgoing bubbles, sets corner radii from
 * direction and position, toggles the top and bottom spacers and the time, wires tap and
 * long-press listeners, fills either the avatar and sender views or the sending and error views,
 * and renders the reaction summary. Subclasses supply callbacks, call super.bind first and then
 * bind their own content. handleMessageTap and applyCornerRadius are open, so subclasses can
 * replace tap and shape handling.
 */
package app.chat.bubble

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.TransitionManager
import app.chat.core.FormColorRes
import app.imageloading.loadUrl
import app.presentation.DrawableIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.common.CornerRadii
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.tintStateList
import colors.ColorBlender
import chatmodel.Reaction
import chatmodel.MessageItem
import chatmodel.MessageStatus
import ui.date.format.DateFormatStyle

/**
 * bubble is the view whose background is tinted and reshaped and which gets the click listeners;
 * baseMessageViews.root becomes itemView. With tintBubble false, outgoing bubbles keep their
 * layout tint.
 */
abstract class BaseMessageViewHolder<MESSAGE : MessageItem>(
    private val bubble: View,
    private val tintBubble: Boolean = true,
    private val baseMessageViews: MessageViews,
) : BaseViewHolder<MESSAGE>(baseMessageViews.root) {

    /**
     * onRetry comes from a tap on a failed bubble or on the error text, and onItemClick from the
     * avatar. The Boolean from onLongClick is returned to the long-click listener as its handled
     * flag.
     */
    interface BaseMessageCallbacks {
        fun onRetry(message: MessageItem)
        fun onItemClick(message: MessageItem)
        fun onLongClick(message: MessageItem, view: View): Boolean
    }

    private val timeView: TextView = baseMessageViews.timeText
    private val reactionsView: TextView = baseMessageViews.reactionText

    /**
     * Read only inside bind and listeners, never during base construction, so subclasses may
     * supply it as a constructor property.
     */
    protected abstract val callbacks: BaseMessageCallbacks

    /**
     * Gives radii from the incoming flag plus the list position, so bubbles in one group get
     * matching shapes.
     */
    private val cornerRadiusCalculator = BubbleMarginsProvider()

    private val timeFormatter = createDateFormatter()

    // Orders reactions by count, highest first.
    internal class ReactionTimeComparator : Comparator<Reaction> {
        // sortedWith is stable, so reactions with equal counts keep their list order: counts 1, 3,
        // 1 become 3, 1, 1.
        override fun compare(o1: Reaction, o2: Reaction): Int {
            return compareValues(o2.count, o1.count)
        }
    }

    private fun onBubbleLongClicked(item: MESSAGE): Boolean {
        return dispatchLongPress(item)
    }

    /**
     * Each reaction adds emoji, count and a space, so ❤ x5 and 👍 x2 give "❤5 👍2 " with a trailing
     * space. An empty list builds an empty string, and bind hides the view then anyway.
     */
    private fun buildReactionString(message: MESSAGE) = buildString {
        message.reactions.sortedWith(ReactionTimeComparator()).forEach {
            append(it.emoji)
            append(it.count)
            append(' ')
        }
    }.nullIfBlank()

    /**
     * The avatar becomes INVISIBLE rather than GONE, so it keeps its width and bubbles without an
     * avatar stay aligned with those that have one.
     */
    private fun bindSpecificViews(specificViews: MessageSpecificViews, item: MESSAGE, appColoring: AppColoring) =
        when (specificViews) {
            is AvatarSenderViews -> {
                specificViews.senderText.visibility = if (isHeaderVisible(item.position)) View.VISIBLE else View.GONE
                specificViews.senderText.text = item.sender.name
                specificViews.avatarImage.visibility = if (isFooterVisible(item.position)) View.VISIBLE else View.INVISIBLE
                specificViews.avatarImage.setOnClickListener { callbacks.onItemClick(item) }
                specificViews.avatarImage.loadUrl(item.sender.avatarUrl, DrawableIds.avatarPlaceholder)
            }
            is ErrorStatusViews -> {
                // The loader shows only while SENDING and the error text only on SENDING_ERROR, so
                // a sent message shows neither; tapping the error text retries.
                specificViews.loader.visibility = if (item.status == MessageStatus.SENDING) View.VISIBLE else View.GONE
                specificViews.loader.indeterminateTintList = appColoring.secondaryColor.tintStateList
                specificViews.errorText.visibility = if (item.status == MessageStatus.SENDING_ERROR) View.VISIBLE else View.GONE
                specificViews.errorText.setOnClickListener { callbacks.onRetry(item) }
            }
        }

    /**
     * A failed message retries on tap. Otherwise, only where bind hid the time for a hidden
     * footer, the tap toggles the time with a transition on the parent list. Rebinding resets this
     * toggle.
     */
    protected open fun handleMessageTap(item: MESSAGE) {
        val isError = item.status == MessageStatus.SENDING_ERROR
        if (isError) {
            callbacks.onRetry(item)
        } else {
            val isShowed = isFooterVisible(item.position)
            if (!isShowed) {
                TransitionManager.beginDelayedTransition(itemView.parent as ViewGroup)
                timeView.visibility = if (timeView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Passes the whole row, not the bubble, as the anchor view, so subclasses get the same view
     * for their own long presses.
     */
    protected fun dispatchLongPress(item: MESSAGE): Boolean {
        return callbacks.onLongClick(item, itemView)
    }

    /**
     * mutate keeps the new radii off other views sharing the drawable's state; a background that
     * is not a GradientDrawable is left as is. Each dp value is converted, so 16 dp at density 2
     * becomes 32 px, and the array must fit GradientDrawable's eight-value layout.
     */
    protected open fun applyCornerRadius(item: MESSAGE, cornersRadiusInDp: CornerRadii) {
        val gradientDrawable = bubble.background?.mutate() as? GradientDrawable
        gradientDrawable?.cornerRadii = cornersRadiusInDp.radii.map { context.dpToPx(it).toFloat() }.toFloatArray()
    }

    override fun bind(item: MESSAGE, appColoring: AppColoring) {
        super.bind(item, appColoring)

        // Incoming bubbles are never tinted here and keep their layout background.
        if (!item.status.isIncoming() && tintBubble) {
            bubble.backgroundTintList = appColoring.primaryColor.tintStateList
        }

        cornerRadiusCalculator.getMargins(item.status.isIncoming(), item.position).let {
            applyCornerRadius(item, it)
        }

        baseMessageViews.topSpace.visibility = if (isHeaderVisible(item.position)) View.VISIBLE else View.GONE
        baseMessageViews.bottomSpace.visibility = if (isFooterVisible(item.position)) View.VISIBLE else View.GONE

        // The time shows only when the footer is visible and sending did not fail, since the error
        // text takes that place.
        timeView.visibility = if (
            isFooterVisible(item.position) && item.status != MessageStatus.SENDING_ERROR
        ) View.VISIBLE else View.GONE
        timeView.text = timeFormatter.formatWithStyle(item.date, DateFormatStyle.TIME_ONLY)

        // Listeners are set again on each bind so they capture the current item, not one from an
        // earlier bind.
        bubble.setOnClickListener { handleMessageTap(item) }
        bubble.setOnLongClickListener { onBubbleLongClicked(item) }

        bindSpecificViews(baseMessageViews.specificViews, item, appColoring)

        reactionsView.visibility = if (item.reactions.isNotEmpty()) View.VISIBLE else View.GONE
        reactionsView.text = buildReactionString(item)
        // The tint is set only when the user has reacted: the reaction background blended with
        // secondary at ratio 0.18. Without a user reaction the tint list is null, clearing a tint
        // from a previous bind.
        reactionsView.backgroundTintList = item.userReaction?.let {
            val secondary = context.getColorCompat(FormColorRes.reactionBackground)
            val alphaColor = ColorBlender.blend(secondary, appColoring.secondaryColor, 0.18f)
            alphaColor.tintStateList
        }
    }
}
