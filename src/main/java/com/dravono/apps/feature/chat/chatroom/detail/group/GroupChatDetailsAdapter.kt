/*
 * Turns group chat members into list rows: each placeholder member shows a shimmer loading row,
 * and each extended participant shows a participant row drawn with the adapter's current coloring.
 * getItemViewType picks a numeric type for each item, onCreateViewHolder builds the holder for
 * that type, and onBindViewHolder fills it in.
 */
package com.dravono.apps.feature.chat.chatroom.detail.group

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ListItemShimmerBinding
import com.dravono.apps.core.ui.utils.layoutInflater
import app.groupchat.details.GroupChatMember
import app.groupchat.details.ParticipantExtended
import app.groupchat.details.PlaceholderMember
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder

class GroupChatDetailsAdapter(private val callbacks: ParticipantViewHolder.ParticipantCallbacks) :
    BaseListAdapter<GroupChatMember, RecyclerView.ViewHolder>() {

    /**
     * PlaceholderMember maps to -10 and ParticipantExtended to 0, and these values must match the
     * branches in onCreateViewHolder or it throws. The when has no else, so it compiles only while
     * these two are the only member subtypes.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is PlaceholderMember -> -10
        is ParticipantExtended -> 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe casts mean a holder of the wrong type is skipped silently, not a crash.
        when (val item = items[position]) {
            is ParticipantExtended -> (holder as? ParticipantViewHolder)?.bind(item, coloring)
            is PlaceholderMember -> (holder as? ShimmerViewHolder)?.showShimmer()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ParticipantViewHolder.create(parent, callbacks)
            -10 -> {
                // The row is inflated without attaching it (false) because RecyclerView adds it
                // itself.
                ListItemShimmerBinding.inflate(parent.layoutInflater, parent, false)
                    .run { ShimmerViewHolder(root, shimmer, placeholder.root) }
            }
            else -> throw IllegalArgumentException("Not known view type: $viewType")
        }
    }

    private companion object
}
