package userinfo

import android.view.View
import android.widget.TextView
import app.imageloading.load2
import app.theme.AppColoring
import com.dravono.apps.data.model.SelfUser

/**
 * Shows a person in [UserViews]: blank lines are hidden, the photo is loaded when there is one and
 * the initials stand in for it otherwise.
 */
class UserDataRenderer(private val views: UserViews) {

    fun render(imageUrl: String?, title: String, subtitle: String?, caption: String?, showsBadge: Boolean) {
        views.nameText.text = title
        showLine(views.positionText, subtitle)
        showLine(views.organizationText, caption)
        val hasPhoto = !imageUrl.isNullOrBlank()
        views.photoImage.visibility = if (hasPhoto) View.VISIBLE else View.INVISIBLE
        views.photoPlaceholderText.visibility = if (hasPhoto) View.GONE else View.VISIBLE
        views.photoPlaceholderText.text = initials(title)
        if (hasPhoto) views.photoImage.load2(imageUrl)
        views.onlineIndicatorImage.visibility = if (showsBadge) View.VISIBLE else View.GONE
    }

    /** A user by name: the title is the position, and a VIP gets the badge. */
    fun bind(userName: String, userImageUrl: String?, userCompany: String?, userTitle: String?, isVip: Boolean) =
        render(userImageUrl, userName, userTitle, userCompany, isVip)

    /** The signed-in user from their own profile. */
    fun bind(user: SelfUser) = bind(user.name.trim(), user.image, user.company, user.position, isVip = false)

    fun applyColoring(coloring: AppColoring) {
        views.nameText.setTextColor(coloring.textColor)
        views.photoPlaceholderText.setBackgroundColor(coloring.primaryColor)
    }

    private fun showLine(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    // "Ada Lovelace" gives "AL"; a single name gives its first letter.
    private fun initials(name: String): String =
        name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
}
