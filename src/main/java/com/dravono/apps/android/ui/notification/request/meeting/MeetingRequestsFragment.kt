package com.dravono.apps.android.ui.notification.request.meeting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.notification.request.RequestEvent
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestAdapter
import com.dravono.apps.android.ui.notification.request.model.RequestAdapter
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictAcceptEvent
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictEvent
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictRefreshEvent
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictRejectEvent
import app.di.StringIds

class MeetingRequestsFragment : MeetingRequestsBaseFragment<MeetingRequestsViewState, MeetingRequestsViewModel>(), TimeConflictCallbacks {

    private var isNextPageLoading = false

    override val layoutId: Int = StringIds.meetingRequestsLayoutId
    override val titleId: Int = StringIds.meetingRequestsTitleId

    private val hasPaging = true
    override val listAdapter: RequestAdapter = MeetingRequestAdapter

    override fun createViewModel(): MeetingRequestsViewModel =
        ViewModelProvider(this).get(MeetingRequestsViewModel::class.java)

    override fun renderState(state: MeetingRequestsViewState) {
        super.renderState(state)
        isNextPageLoading = state.isNextPageLoading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view never gets duplicate event deliveries.
        viewModel.requestEvents.observe(viewLifecycleOwner, ::handleRequestEvents)
    }

    /**
     * Being an expression body, the when must be exhaustive, so a new RequestEvent kind needs a
     * branch here.
     */
    private fun handleRequestEvents(event: RequestEvent) = when (event) {
        is RequestEvent.TimeConflict -> timeConflict(event)
    }

    /**
     * The sheet gets both the meeting id and the request id, plus the meetings it overlaps.
     */
    private fun timeConflict(event: RequestEvent.TimeConflict) {
        val fragment = TimeConflictBottomSheet.newInstance(
            meetingId = event.meetingId,
            meetingRequestId = event.requestId,
            conflictingMeetings = event.conflicts
        )
        // Hosting on childFragmentManager ties the sheet to this fragment so it can call back
        // through TimeConflictCallbacks.
        fragment.show(childFragmentManager, null)
    }


    /**
     * Sheet events carry a meeting id; the view model maps it to a loaded request, and does
     * nothing if none matches.
     */
    override fun onTimeConflictEvent(event: TimeConflictEvent) {
        when (event) {
            is TimeConflictAcceptEvent -> viewModel.acceptRequest(event.meetingId)
            is TimeConflictRejectEvent -> viewModel.rejectRequest(event.meetingId)
            is TimeConflictRefreshEvent -> viewModel.refresh()
        }
    }
}
