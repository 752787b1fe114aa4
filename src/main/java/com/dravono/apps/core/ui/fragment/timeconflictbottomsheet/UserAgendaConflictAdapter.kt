/*
 * Shows a list of clashing meetings and sessions, building a meeting holder or a session holder
 * for each item and binding it with the app coloring. Each holder gets the adapter itself as its
 * callback, and every click it reports is passed on to the one Callbacks given at construction
 * under a conflict-specific name. The coloring starts as a default and is replaced from the
 * RecyclerView's context on attach. A changed coloring rebinds every row.
 */
package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.program.list.Program
import app.program.list.ProgramViewHolder2
import app.theme.AppColoring
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingOrSession
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingViewHolder
import com.dravono.apps.core.ui.utils.appColoring
import ui.date.format.DateFormatStyle

internal class UserAgendaConflictAdapter(
    private val timeConflictCallback: Callbacks
) : ListAdapter<MeetingOrSession, RecyclerView.ViewHolder>(ConflictItemCallback()),
    ProgramViewHolder2.Callback,
    ScheduleBookedMeetingViewHolder.ScheduleBookedMeetingCallbacks {

    private companion object

    /** What the sheet does with a row: a session's bookmark or its page, a meeting's page, call or answer. */
    interface Callbacks {
        fun onConflictSessionClicked(program: Program)
        fun onConflictSessionActionClicked(program: Program)
        fun onConflictMeetingClicked(meetingId: String)
        fun onConflictMeetingCallClicked(meetingId: String)
        fun onConflictMeetingPrimaryActionClicked(meetingId: String)
        fun onConflictMeetingDeclineClicked(meetingId: String)
    }

    /**
     * Rows bound before onAttachedToRecyclerView use this default; attaching replaces it with the
     * context's coloring.
     */
    private var selectedTime: AppColoring = AppColoring(0, 0, 0)

    private fun updateSelectedTime(value: AppColoring) {
        // Only a differing value forces the full rebind, so attaching again with an equal coloring
        // redraws nothing.
        if (selectedTime != value) {
            selectedTime = value
            notifyDataSetChanged()
        }
    }

    override fun onProgramClicked(program: Program) {
        timeConflictCallback.onConflictSessionClicked(program)
    }

    override fun onItemClicked(meetingId: String) {
        timeConflictCallback.onConflictMeetingClicked(meetingId)
    }

    override fun onCallClicked(meetingId: String) {
        timeConflictCallback.onConflictMeetingCallClicked(meetingId)
    }

    override fun onPrimaryActionClicked(meetingId: String) {
        timeConflictCallback.onConflictMeetingPrimaryActionClicked(meetingId)
    }

    /**
     * The meeting holder's secondary action is reported to the sheet as a decline.
     */
    override fun onSecondaryActionClicked(meetingId: String) {
        timeConflictCallback.onConflictMeetingDeclineClicked(meetingId)
    }

    // View types: 1 = meeting, 2 = session
    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches in onCreateViewHolder, which throws for any other
        // value.
        return when (getItem(position)) {
            is MeetingOrSession.Meeting -> 1
            is MeetingOrSession.Session -> 2
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        updateSelectedTime(recyclerView.context.appColoring())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only because getItemViewType and onCreateViewHolder pair Meeting with
        // ScheduleBookedMeetingViewHolder and Session with ProgramViewHolder2.
        when (val meetingOrSession = getItem(position)) {
            is MeetingOrSession.Meeting -> (holder as ScheduleBookedMeetingViewHolder).bind(meetingOrSession.meeting, selectedTime)
            is MeetingOrSession.Session -> (holder as ProgramViewHolder2).bind(meetingOrSession.session, selectedTime)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ScheduleBookedMeetingViewHolder.create(parent, this)
            // Session rows show the time only, since every row here is already known to clash in
            // time.
            2 -> ProgramViewHolder2.createViewHolder(parent, this, DateFormatStyle.TIME_ONLY, false)
            else -> throw IllegalArgumentException("could find type $viewType")
        }
    }

    /**
     * This Program overload is the session row's action, so it differs from onProgramClicked,
     * which reports the row itself being clicked.
     */
    override fun onItemClicked(program: Program) {
        timeConflictCallback.onConflictSessionActionClicked(program)
    }

}
