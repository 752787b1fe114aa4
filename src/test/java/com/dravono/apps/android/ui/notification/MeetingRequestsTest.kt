package com.dravono.apps.android.ui.notification

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.android.ui.notification.request.meeting.MeetingRequestsViewModel
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "see all" list of meeting invitations: loaded from the server and answered in place. */
@RunWith(RobolectricTestRunner::class)
class MeetingRequestsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun anInvitationIsAcceptedInTheListAndLeavesItOnTheServer() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().start().resume().get()
        activity.accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()

        val viewModel = ViewModelProvider(activity)[MeetingRequestsViewModel::class.java]
        viewModel.initialize()
        idleUntil { viewModel.currentState.requests.size == 2 }
        assertEquals(listOf("meeting-ada-ben-lunch", "meeting-ada-ben-workshop"), viewModel.currentState.requests.map { it.meetingId })
        assertEquals(2, viewModel.currentState.newCount)

        viewModel.acceptRequest("meeting-ada-ben-workshop")
        idleUntil { viewModel.currentState.requests.last().state == RequestState.ACCEPTED }
        assertEquals(listOf(RequestState.IDLE, RequestState.ACCEPTED), viewModel.currentState.requests.map { it.state })

        // Only the lunch is still to answer; the workshop's participants have all confirmed it.
        viewModel.refresh()
        idleUntil { viewModel.currentState.requests.size == 1 }
        assertEquals("participant-ben-lunch", viewModel.currentState.requests.single().id)
    }
}
