/*
 * Hosts the meeting navigation graph. createIntent packs meetingId and manageMeetingUrl into a
 * MeetingFragmentArgs bundle under "extra_init_params", and the activity hands that bundle to the
 * nav host as its arguments. The view model and the render and nav-ready hooks do nothing here.
 */
package com.dravono.apps.feature.meetings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel

class MeetingActivity :
    HiltMeetingActivity<ErrorState, SimpleViewModel>() {

    private val navGraphId: Int = MeetingPlurals.pluralOne
    /**
     * Read lazily from the intent on first use; throws IllegalArgumentException if the extra is
     * missing.
     */
    private val initParams: Bundle by lazy { requireNotNull(intent.getBundleExtra("extra_init_params")) }

    override fun getNavHostId() = navGraphId
    override fun getNavArguments() = initParams
    override fun onNavReady() { /* No op */
    }

    override fun createViewModel() = ViewModelProvider(this).get(SimpleViewModel::class.java)
    override fun onStateRendered(state: ErrorState) { /* No op */
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNav()
    }

    companion object {
        fun createIntent(
            context: Context,
            eventId: String,
            meetingId: String,
            manageMeetingUrl: String?
        ): Intent {
            // The bundle uses the same keys that MeetingFragmentArgs.fromBundle reads, so the
            // fragment can rebuild its arguments from it.
            val params = MeetingFragmentArgs(
                meetingId = meetingId,
                manageMeetingUrl = manageMeetingUrl
            ).toBundle()

            return Intent(context, MeetingActivity::class.java).apply {
                putExtra("extra_init_params", params)
            }
        }
    }
}
