package app.notification.request

import androidx.annotation.DrawableRes
import app.di.DrawableIds

object StatusIconResolver {

    @DrawableRes
    fun resolveStatusIconRes(message: String?): Int {
        // Any non-null message gives the message icon, and null gives 0.
        return message?.let {
            DrawableIds.ic_status_message
        } ?: 0
    }
}
