/*
 * Turns chat items into RecyclerView rows. getItemViewType packs each item's kind into one int,
 * and for messages also its direction. onCreateViewHolder splits that int back into a kind and an
 * incoming flag and builds the matching holder. onBindViewHolder casts the holder to the type
 * built for that kind and fills it. Every message holder gets the same callbacks object that was
 * passed to the constructor, and findHeaderFrom looks ahead for the nearest date header.
 */
package com.dravono.apps.feature.chat.chatroom.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder
import stickyheader.TitleViewHolder
import app.chat.bubble.CallMessageView
import app.chat.bubble.ImageMessageViewHolder
import app.chat.bubble.MentionMessageViewHolder
import app.chat.bubble.SeparatorViewHolder
import app.chat.bubble.TextMessageViewHolder
import app.chat.bubble.TextMessageViewHolder2
import app.chat.bubble.VoteMessageViewHolder
import chatmodel.DateHeader
import chatmodel.ChatMessage
import chatmodel.ChatListItem
import chatmodel.ImageMessage
import chatmodel.SystemMessage
import chatmodel.QuestionMessage
import chatmodel.MentionedTextMessage
import chatmodel.MessageItem
import chatmodel.LoaderItem
import chatmodel.FormMessage
import chatmodel.TextMessage
import databinding.ItemTitleBinding
import databinding.ShimmerItemBinding

class ChannelAdapter(private val callbacks: ChannelAdapterCallbacks) : BaseListAdapter<ChatListItem, RecyclerView.ViewHolder>() {
    // The low 16 bits of a view type hold the item kind; message kinds also carry
    // a direction mask: 0xa0000 for incoming, 0xa00000 for outgoing.

    override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean {
        // Two message items count as unchanged when their ids are equal, or when both carry the
        // same non-null avatar. Any other pair falls back to the base rule.
        if (oldItem is MessageItem && newItem is MessageItem) {
            return oldItem.id == newItem.id || (oldItem.avatar == newItem.avatar && newItem.avatar != null)
        }
        return super.areContentsTheSame(oldItem, newItem)
    }

    /**
     * The when has no else, so the compiler needs a branch for every ChatListItem subtype.
     * Branches are tried top to bottom and the first matching type wins. Kinds 0, 5 and 8 carry no
     * direction bits.
     */
    override fun getItemViewType(position: Int) = when (val message = items[position]) {
        is DateHeader ->
            0
        is LoaderItem ->
            // Loaders
            5
        is MentionedTextMessage -> {
            // Text
            when {
                message.status.isIncoming() -> 0xa0000 or 1 // 655361 <= '0A0001'
                else -> 0xa00000 or 1 // <= 'A00001'
            }
        }
        is ImageMessage -> when {
            message.status.isIncoming() -> 0xa0000 or 2 // 655362 <= '0A0002'
            else -> 0xa00000 or 2 // 'A00002'
        }
        is TextMessage -> when {
            message.status.isIncoming() -> 0xa0000 or 3 // 655363 <= '0A0003'
            else -> 0xa00000 or 3 // 'A00003'
        }
        is ChatMessage -> when {
            message.status.isIncoming() -> 0xa0000 or 4
            else -> 0xa00000 or 4
        }
        is QuestionMessage -> when {
            message.status.isIncoming() -> 0xa0000 or 6 // '0A0006'
            else -> 0xa00000 or 6 // 'A00006'
        }
        is FormMessage -> when {
            message.status.isIncoming() -> 0xa0000 or 7 // '0A0007'
            else -> 0xa00000 or 7 // 'A00007'
        }
        is SystemMessage -> 8
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTypeUnmasked: Int): RecyclerView.ViewHolder {
        // The two masks share no bits, so only incoming types pass this test. For example, 0xa0001
        // (655361) and 0xa0000 gives 655360, so it is incoming, while 0xa00001 and 0xa0000 gives
        // 0.
        val isIncoming = (viewTypeUnmasked and 0xa0000) == 655360
        // Keeping the low 16 bits strips either mask, so 0xa00001 and 0xa0001 both build kind 1
        // and differ only in isIncoming.
        return when (val viewType = 0xffff and viewTypeUnmasked) {
                0 -> with(parent) {
                    // The row is not attached here because RecyclerView adds the view itself.
                    ItemTitleBinding.inflate(LayoutInflater.from(context), this, false)
                }.run {
                    TitleViewHolder(root, title)
                }
            1 -> TextMessageViewHolder2.create(parent, isIncoming, callbacks)
            2 -> ImageMessageViewHolder.create(parent, isIncoming, callbacks)
            3 -> TextMessageViewHolder.create(parent, isIncoming, callbacks)
            4 -> CallMessageView.create(parent, isIncoming, callbacks)
            5 ->
                with(parent) {
                    ShimmerItemBinding.inflate(LayoutInflater.from(context), this, false)
                }.run {
                    ShimmerViewHolder(root, shimmer, null)
                }
            6 -> MentionMessageViewHolder.create(parent, isIncoming, callbacks)
            7 -> VoteMessageViewHolder.create(parent, isIncoming, callbacks)
            8 -> SeparatorViewHolder.create(parent)
            else -> throw IllegalArgumentException("Not supported viewType=$viewType, unmasked=$viewTypeUnmasked")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only while the holder came from onCreateViewHolder for the view type
        // that getItemViewType gave this same position. A mismatch throws ClassCastException.
        return when (val element = items[position]) {
            is DateHeader ->
                (holder as TitleViewHolder).setTitle(element.title)
            is LoaderItem ->
                // Loaders
                (holder as ShimmerViewHolder).showShimmer()

            is MentionedTextMessage -> {
                (holder as TextMessageViewHolder2).bind(element, coloring)
            }
            is ImageMessage -> (holder as ImageMessageViewHolder).bind(element, coloring)
            is ChatMessage -> (holder as CallMessageView).bind(element, coloring)
            is TextMessage -> (holder as TextMessageViewHolder).bind(element, coloring)

            is QuestionMessage -> {
                (holder as MentionMessageViewHolder).bind(element, coloring)
            }
            is FormMessage -> {
                (holder as VoteMessageViewHolder).bind(element, coloring)
            }

            is SystemMessage -> (holder as SeparatorViewHolder).bind(element)
        }
    }

    fun findHeaderFrom(position: Int): DateHeader? {
        // Walks forward from position, inclusive, and returns the first DateHeader. getOrNull
        // turns a negative index into null, which the elvis skips with continue. Returns null when
        // no header follows or when position is at or past the end.
        for (i in position until itemCount) {
            return items.getOrNull(i) as? DateHeader ?: continue
        }

        return null
    }

    private companion object

    /**
     * One object implements every holder's callback interface, so the adapter can hand that same
     * instance to each create call.
     */
    interface ChannelAdapterCallbacks : CallMessageView.CallMessageCallbacks, TextMessageViewHolder.TextMessageCallbacks, ImageMessageViewHolder.ImageMessageCallbacks, MentionMessageViewHolder.MentionCallbacks, VoteMessageViewHolder.VoteCallbacks
}
