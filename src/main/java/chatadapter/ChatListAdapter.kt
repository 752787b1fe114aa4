/*
 * Turns a list of ChatListItem into RecyclerView rows. A ChatListFooter gets a shimmer placeholder
 * and any other item gets a ChatViewHolder inflated from item_chat. setItems and setColoring
 * replace the held state and redraw every row. The current colouring is handed to each bind, and
 * only ChatItem entries are ever bound.
 */
package chatadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ShimmerViewHolderFactory
import app.theme.AppColoring
import chatlist.ChatItem
import chatlist.ChatListFooter
import chatlist.ChatListItem
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.chat.R

/**
 * The chat list's rows: chats, and loading rows (ChatListFooter) while a page loads.
 */
class ChatListAdapter(private val listener: ChatViewHolder.Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ChatListItem> = emptyList()
    private var coloring: AppColoring? = null

    fun getItems(): List<ChatListItem> = items

    fun setItems(items: List<ChatListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Colouring reaches rows only through bind, so every row is rebound to pick up the new primary
     * colour.
     */
    fun setColoring(coloring: AppColoring) {
        this.coloring = coloring
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Only a ChatListFooter gets FOOTER; any other item, ChatItem or not, gets CHAT and so a chat
     * row.
     */
    override fun getItemViewType(position: Int) = if (items[position] is ChatListFooter) FOOTER else CHAT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == FOOTER) {
            ShimmerViewHolderFactory.create(false, parent)
        } else {
            ChatViewHolder(parent.inflate(R.layout.item_chat), listener)
        }

    /**
     * The as? cast skips footers and any non-ChatItem. The holder cast relies on getItemViewType
     * having given each ChatItem the CHAT type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (items[position] as? ChatItem)?.let { (holder as ChatViewHolder).bind(it, coloring) }
    }

    private companion object {
        const val CHAT = 0
        const val FOOTER = 1
    }
}
