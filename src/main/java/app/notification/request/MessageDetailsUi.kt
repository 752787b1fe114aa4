package app.notification.request

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

/**
 * Display values for the message line. An iconRes of 0 means no icon.
 */
data class MessageDetailsUi(
    @param:DrawableRes val iconRes: Int,
    val text: String,
    @param:StyleRes val textStyle: Int,
    @param:ColorRes val textColor: Int,
)
