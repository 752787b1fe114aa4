/*
 * Lists the navigation requests the time-conflict bottom sheet can emit, one subclass per
 * destination screen. Because the class is sealed, a when over it can cover every case, and each
 * subclass carries only the data its screen needs.
 */
package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import app.program.list.Program

sealed class ConflictBottomSheetAction {
    data class OpenSessionCarouselActivity(val session: Program) : ConflictBottomSheetAction()
    data class OpenBrileDorActivity(
        val eventId: String,
        val config: BrileDorConfig,
        val selectedTab: MyVisitTabType,
        val color: Int = 0
    ) : ConflictBottomSheetAction()

    data class OpenMeetingRoomActivity(val meetingId: String) : ConflictBottomSheetAction()
}
