/*
 * Shows meeting requests as a list and adds a time-conflict flow on top of it. Once the view
 * exists, it observes the view model's request events. A time-conflict event opens a bottom sheet
 * for that meeting. This fragment implements the sheet's callback interface, and the sheet's
 * results come back through it: accept and decline turn into view model calls keyed by meeting id,
 * and dismissal reloads the list.
 */
package com.dravono.apps.android.ui.notification.request.meeting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.notification.request.RequestEvent
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestAdapter
import com.dravono.apps.android.ui.notification.request.model.RequestAdapter
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.AcceptMeeting as TimeConflictAcceptEvent
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks as TimeConflictCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent as TimeConflictEvent
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.Dismissed as TimeConflictRefreshEvent
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.DeclineMeeting as TimeConflictRejectEvent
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

        // Using viewLifecycleOwner ties the observer to the view rather than the fragment, so a
        // re-created view gets one fresh observer instead of stacking old ones.
        viewModel.requestEvents.observe(viewLifecycleOwner, ::handleRequestEvents)
    }

    /**
     * This when is an expression body, so it must be exhaustive. A new RequestEvent subtype will
     * not compile until it gets a branch here.
     */
    private fun handleRequestEvents(event: RequestEvent) = when (event) {
        is RequestEvent.TimeConflict -> timeConflict(event)
    }

    /**
     * The sheet gets the meeting and its event, and loads the meetings it overlaps itself.
     */
    private fun timeConflict(event: RequestEvent.TimeConflict) {
        // The sheet gets both the event and meeting ids from the event. The meeting id is what it
        // later reports back on accept or decline.
        val fragment = TimeConflictBottomSheet.newInstance(
            showActionButtons = true,
            eventId = event.eventId,
            meetingId = event.meetingId,
        )
        // Showing the sheet through childFragmentManager makes it a child of this fragment. No tag
        // is passed, so it cannot be found again by tag.
        fragment.show(childFragmentManager, null)
    }


    /**
     * Accept and decline pass the meeting id, and the view model maps it back to a request id from
     * its current list.
     */
    override fun onTimeConflictEvent(event: TimeConflictEvent) {
        when (event) {
            is TimeConflictAcceptEvent -> viewModel.acceptRequest(event.meetingId)
            is TimeConflictRejectEvent -> viewModel.rejectRequest(event.meetingId)
            // There is no is here, so this branch matches by equality with a single value rather
            // than by type.
            TimeConflictRefreshEvent -> viewModel.refresh()
        }
    }
}
