/*
 * Binds one member row from a ParticipantExtended and forwards taps to a ParticipantCallbacks.
 * Instances are built only through create, which inflates the item layout into the parent without
 * attaching it.
 */
package com.dravono.apps.feature.chat.chatroom.detail.group

import android.view.ViewGroup
import app.groupchat.details.ParticipantExtended
import app.imageloading.loadUrl
import app.presentation.DrawableIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import chatmodel.ChatUserParticipant
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ParticipantItemBinding

/** A group member's row: picture, name and organization; a tap goes to the callbacks. */
class ParticipantViewHolder private constructor(
    private val binding: ParticipantItemBinding,
    private val callbacks: ParticipantCallbacks,
) : BaseViewHolder<ParticipantExtended>(binding.root) {

    interface ParticipantCallbacks {
        fun onParticipantClick(participant: ParticipantExtended)
    }

    init {
        // The listener is set once but reads item when the tap happens, so it reports the member
        // bound most recently, not one captured at creation.
        binding.root.setOnClickListener { callbacks.onParticipantClick(item) }
    }

    override fun bind(item: ParticipantExtended, coloring: AppColoring) {
        super.bind(item, coloring)
        binding.image.loadUrl(item.participant.avatarUrl, DrawableIds.avatarPlaceholder)
        binding.name.text = item.participant.name
        binding.name.setTextColor(coloring.textColor)
        // Only a ChatUserParticipant has an organization; any other participant type gets null
        // text.
        binding.organization.text = (item.participant as? ChatUserParticipant)?.organization
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: ParticipantCallbacks) =
            ParticipantViewHolder(ParticipantItemBinding.inflate(parent.layoutInflater, parent, false), callbacks)
    }
}
