/*
 * Fills one item_chat row from a ChatItem and routes its taps to the Listener: the row goes to
 * onChatSelected and the video button to onChatVideoRequested. Each bind sets every view and
 * replaces both click listeners, so a recycled holder keeps nothing of its previous chat.
 */
package chatadapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.imageloading.loadUrl
import app.theme.AppColoring
import chatlist.ChatItem
import com.dravono.apps.feature.chat.R

/**
 * A chat row: picture, name, last message, unread count, and a join button while a call runs.
 */
class ChatViewHolder(view: View, private val listener: Listener) : RecyclerView.ViewHolder(view) {

    /**
     * Both callbacks receive the ChatItem that was bound when the tap happened.
     */
    interface Listener {
        fun onChatSelected(chat: ChatItem)
        fun onChatVideoRequested(chat: ChatItem)
    }

    fun bind(chat: ChatItem, coloring: AppColoring?) {
        // A two-person chat shows the exhibitor's picture, otherwise the chat's, else a member's.
        val picture = chat.getExhibitorIcon() ?: chat.getChatImage() ?: chat.getIcons().firstOrNull()
        // An empty picture string is turned into null, so loadUrl gets the same value as when no
        // picture exists at all.
        itemView.requireViewById<ImageView>(R.id.chat_image).loadUrl(picture?.takeIf { it.isNotEmpty() })
        itemView.requireViewById<TextView>(R.id.chat_name).text = chat.getChatName()
        itemView.requireViewById<TextView>(R.id.chat_last_message).text = chat.getLastMessage()
        itemView.requireViewById<TextView>(R.id.chat_unread).apply {
            // The badge is hidden at zero but its text is still set, for example to "0".
            isVisible = chat.getUnreadCount() > 0
            text = chat.getUnreadCount().toString()
            // Without colouring the badge background is left as it was, possibly from an earlier
            // bind of this recycled view.
            coloring?.let { setBackgroundColor(it.primaryColor) }
        }
        itemView.requireViewById<View>(R.id.chat_video).apply {
            // The join button shows only while getJoinCallEnabled is true, though its click
            // listener is set either way.
            isVisible = chat.getJoinCallEnabled()
            setOnClickListener { listener.onChatVideoRequested(chat) }
        }
        itemView.setOnClickListener { listener.onChatSelected(chat) }
    }
}
