/*
 * Turns request rows and request detail views into loading placeholders before real data is shown.
 * Each text field gets a placeholder drawable as its background, transparent text, no compound
 * drawables, and a run of spaces of fixed length, so the view keeps a stable size. styleMessage
 * and styleDetails are the two entry points, and both share hideAcceptDecline and styleProfile.
 * The accept and decline buttons keep their place but lose their visible labels.
 */
package app.notification.request

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dravono.apps.core.ui.utils.setDrawables
import com.dravono.apps.core.ui.widget.AcceptDeclineView
import com.dravono.apps.maps.R
import databinding.RequestBinding
import databinding.RequestDetailsBinding
import widgetbinding.UserViewBinding

class RequestPlaceholderStyler(private val context: Context) {

    private fun getAvatarPlaceholder(): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.placeholder_rect)

    private fun getTextPlaceholder(): Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.placeholder_line,
    )

    private fun getBackgroundPlaceholder(): Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.placeholder_circle,
    )

    /**
     * The default backgroundToSet is evaluated on each call, so it is the rect placeholder unless
     * the caller passes another drawable. Example: a length of 45 sets 45 spaces, which gives the
     * blank line its width.
     */
    private fun applyPlaceholder(
        textView: TextView,
        length: Int,
        backgroundToSet: Drawable? = getAvatarPlaceholder(),
    ) {
        textView.background = backgroundToSet
        textView.setTextColor(Color.TRANSPARENT)
        textView.setDrawables(null, null, null, null)
        textView.text = " ".repeat(length)
    }

    /**
     * The status include is set to GONE, so it takes no space, while both buttons stay laid out
     * with a rect placeholder and transparent text.
     */
    private fun hideAcceptDecline(acceptDeclineView: AcceptDeclineView) {
        acceptDeclineView.getBinding().statusIncluded.root.visibility = View.GONE
        listOf(
            acceptDeclineView.getBinding().acceptButton,
            acceptDeclineView.getBinding().declineButton,
        ).forEach {
            it.background = getAvatarPlaceholder()
            it.setTextColor(Color.TRANSPARENT)
        }
    }

    /**
     * The name takes 25 spaces and organization and position take 15 each, all with the line
     * placeholder. The avatar gets the circle placeholder as its background.
     */
    private fun styleProfile(binding: UserViewBinding) {
        applyPlaceholder(binding.nameText, 25, getTextPlaceholder())
        applyPlaceholder(binding.organizationText, 15, getTextPlaceholder())
        applyPlaceholder(binding.positionText, 15, getTextPlaceholder())
        binding.onlineIndicatorImage.visibility = View.GONE
        binding.avatarImage.background = getBackgroundPlaceholder()
    }

    /**
     * List-row variant: one 45-space message line with the default rect placeholder.
     */
    fun styleMessage(binding: RequestBinding) {
        applyPlaceholder(binding.messageText, 45)
        hideAcceptDecline(binding.acceptDeclineView)
        styleProfile(binding.userView.getBinding())
    }

    /**
     * Detail variant: four 45-space lines, then the same button and profile treatment as
     * styleMessage.
     */
    fun styleDetails(binding: RequestDetailsBinding) {
        applyPlaceholder(binding.participantsHeaderText, 45)
        applyPlaceholder(binding.locationText, 45)
        applyPlaceholder(binding.dateText, 45)
        applyPlaceholder(binding.messageText, 45)
        hideAcceptDecline(binding.acceptDeclineView)
        styleProfile(binding.userView.getBinding())
    }

    private companion object
}
