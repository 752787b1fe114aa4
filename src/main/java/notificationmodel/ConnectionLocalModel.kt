package notificationmodel

import com.dravono.apps.android.ui.notification.request.model.ProfileTarget
import notifications.Notification
import java.time.ZonedDateTime

/** A feed entry about a connection (made, declined, or a badge scanned): it opens the person's profile. */
data class ConnectionLocalModel(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    val cardTitle: String,
    val content: String,
    val target: ProfileTarget,
) : Notification() {
    override val title: String
        get() = cardTitle
    override val body: String
        get() = content

    override fun withSeen(seen: Boolean) = copy(seen = seen)
}
