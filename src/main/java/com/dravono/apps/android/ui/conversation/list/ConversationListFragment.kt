/*
 * Shows the channels of one view id as a list and opens a chat room when a row is tapped.
 * newInstance stores the view id in the arguments, and createViewModel reads it back onto the view
 * model. renderContent, called with each new state, gives the channels to the private adapter and
 * shows the empty view when there are none. The adapter binds a name and image for each row and
 * sends taps back to openConversation.
 */
package com.dravono.apps.android.ui.conversation.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imageloading.loadUrl
import chat.ChannelSimpleData
import com.dravono.apps.android.R
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity

/**
 * The conversations of an event's chat room view; a tap opens the conversation's chat room.
 */
class ConversationListFragment :
    BaseConversationListFragment<ConversationListViewState, ConversationListViewModel>() {

    companion object {
        private const val VIEW_ID = "viewId"

        /**
         * A null view id is stored as it is; the view model then posts an empty state instead of
         * loading anything.
         */
        fun newInstance(viewId: String?) = ConversationListFragment().apply {
            arguments = bundleOf(VIEW_ID to viewId)
        }
    }

    /**
     * The adapter is a fragment field, so it and its list outlive the view and are attached again
     * in onViewCreated.
     */
    private val adapter = ConversationAdapter(::openConversation)

    override fun createViewModel(): ConversationListViewModel =
        ViewModelProvider(this)[ConversationListViewModel::class.java].also {
            // requireArguments throws if the fragment was not built through newInstance, and the
            // key must match the one newInstance writes.
            it.viewId = requireArguments().getString(VIEW_ID)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_conversation_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
    }

    override fun renderContent(state: ConversationListViewState) {
        adapter.conversations = state.conversations
        // An error state also carries an empty list, so the empty view shows on failure as well as
        // when there are no channels.
        requireView().requireViewById<View>(R.id.emptyView).isVisible = state.conversations.isEmpty()
    }

    private fun openConversation(channel: ChannelSimpleData) {
        // The view's channels are public: the user takes part as themself.
        startActivity(ChatRoomActivity.channelIntent(requireContext(), channel.id, channel.name, isPublic = true, asSelfUser = true))
    }

    private class ConversationAdapter(
        private val onClick: (ChannelSimpleData) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var conversations: List<ChannelSimpleData> = emptyList()
            set(value) {
                field = value
                // Each assignment redraws the whole list, even when the new list equals the old
                // one.
                notifyDataSetChanged()
            }

        override fun getItemCount() = conversations.size

        /**
         * The holder keeps no view fields, so onBindViewHolder looks its views up by id on every
         * bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(parent.inflate(R.layout.item_conversation)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val channel = conversations[position]
            holder.itemView.requireViewById<TextView>(R.id.name).text = channel.name
            holder.itemView.requireViewById<ImageView>(R.id.image).loadUrl(channel.imageUrl)
            // The listener captures this position's channel, so when a recycled holder is bound
            // again its listener is replaced with the new channel's.
            holder.itemView.setOnClickListener { onClick(channel) }
        }
    }
}
