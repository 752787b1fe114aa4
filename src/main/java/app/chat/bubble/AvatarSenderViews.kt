/*
 * Holds the avatar image and sender name that incoming message frames carry.
 */
package app.chat.bubble

import android.widget.ImageView
import android.widget.TextView

class AvatarSenderViews(
    val avatarImage: ImageView,
    val senderText: TextView,
) : MessageSpecificViews()
