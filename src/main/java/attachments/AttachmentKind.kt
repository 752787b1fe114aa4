package attachments

import com.dravono.apps.android.R

/** The kinds of channel notices, by the type the chat API gives them, with the text of each. */
enum class AttachmentKind(val value: String, val resources: Int) {
    USER_ADDED("user_added", R.plurals.chat_users_added),
    USER_REMOVED("user_removed", R.plurals.chat_users_removed),
    USER_LEAVE("user_leave", R.plurals.chat_users_left),
    CHANNEL_CLOSE("channel_close", R.plurals.chat_channel_closed),
}
