package userinfo

import android.widget.ImageView
import android.widget.TextView

/** The views of a person's summary: name, organization, position, photo (or initials) and badge. */
class UserViews(
    val nameText: TextView,
    val organizationText: TextView,
    val positionText: TextView,
    val photoPlaceholderText: TextView,
    val photoImage: ImageView,
    val onlineIndicatorImage: ImageView,
)
