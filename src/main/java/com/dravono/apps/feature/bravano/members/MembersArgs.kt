package com.dravono.apps.feature.bravano.members

import android.os.Bundle

/** The exhibitor members page's arguments, as Safe Args writes them: whose members, in which event, under which title. */
data class MembersArgs(
    val exhibitorId: String,
    val eventId: String?,
    val title: String,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("exhibitorId", exhibitorId)
        putString("eventId", eventId)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MembersArgs =
            MembersArgs(requireNotNull(bundle.getString("exhibitorId")), bundle.getString("eventId"), bundle.getString("title").orEmpty())
    }
}
