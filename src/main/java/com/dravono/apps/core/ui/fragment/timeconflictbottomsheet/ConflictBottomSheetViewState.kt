/*
 * Immutable state for the conflict bottom sheet: a loading flag, the conflicting agenda items, and
 * an optional error message that ErrorState requires.
 */
package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingOrSession
import com.dravono.apps.core.ui.base.ErrorState

data class ConflictBottomSheetViewState(
    val isDataLoading: Boolean,
    val userAgendaConflicts: List<MeetingOrSession>,
    override val errorMessage: String?
) : ErrorState
