package com.dravono.apps.core.ui.myfavorite

import app.community.CommunityTab
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig

/** Whether a list screen offers its "My visit" shortcut, and where it leads. */
sealed class MyVisitShortcutState {
    abstract val isVisible: Boolean

    /** An event's my-visit view, with its tabs; none when the event has no such view. */
    data class Event(val config: BrileDorConfig?) : MyVisitShortcutState() {
        override val isVisible: Boolean
            get() = config != null
    }

    /** A community's "my community" view; none when the community has no such view. */
    data class Community(val community: MyCommunity?) : MyVisitShortcutState() {
        override val isVisible: Boolean
            get() = community != null
    }

    data class MyCommunity(val communityInfo: ViewInfo, val tabs: List<CommunityTab>)

    data class ViewInfo(val title: String?, val colorCode: String?)
}
