/*
 * Starts the meeting-booking flow as its own screen. createIntent packs the request parameters,
 * request type and optional description into a SelectParticipantsFragmentArgs bundle stored under
 * a single extra, and the activity reads that bundle back lazily as extras before wiring its
 * navigation graph in onCreate. The success navigation is fixed to FINISH_ACTIVITY, so a booking
 * completed from this entry point closes the activity.
 */
package com.dravono.apps.feature.briledor.meet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsFragmentArgs

class BookMeetingActivity : BookMeetingBaseActivity<ErrorState, SimpleViewModel>() {

    override val navGraphId = R.xml.book_meeting_navigation

    /**
     * This is read on first access, so the intent must already carry the bundle; a launch without
     * it throws IllegalArgumentException instead of opening with empty arguments.
     */
    override val extras: Bundle by lazy { readInitParams(this) }

    override fun createViewModel() = ViewModelProvider(this).get(SimpleViewModel::class.java)

    override fun onStateRendered(state: ErrorState) {
        // Nothing to render for this screen.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNav()
    }

    companion object {
        private const val EXTRA_INITIAL_PARAMS = "extra_init_params"
        private fun readInitParams(receiver: BookMeetingActivity) = receiver.intent.getBundleExtra(EXTRA_INITIAL_PARAMS)
            ?: throw IllegalArgumentException("Required value was null.")

        fun createIntent(
            context: Context,
            requestParams: MeetingRequestParams,
            meetingRequestType: MeetingRequestType,
            meetingDescription: String?
        ) = Intent(context, BookMeetingActivity::class.java).apply {
            // createIntent is the shown way to supply this extra, so any other launch makes
            // readInitParams throw.
            putExtra(
                EXTRA_INITIAL_PARAMS,
                SelectParticipantsFragmentArgs(
                    requestParams,
                    MeetingRequestSuccessNavigation.FINISH_ACTIVITY,
                    meetingRequestType,
                    meetingDescription
                ).toBundle()
            )
        }
    }
}
