package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.meeting.MeetingCreationParams
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import dagger.hilt.android.EntryPointAccessors
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.briledor.meet.slotpicker.SelectSlotFragment
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Ben on Northwind's page: its free slots show and "Book a meeting" opens the booking's slot
 * picker (the event's list, stored after its page, keeps his attendance); once a request is sent,
 * the confirm step's way back leads to the page, which shows it among his meetings with the exhibitor.
 */
@RunWith(RobolectricTestRunner::class)
class ExhibitorMeetingsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theExhibitorsSlotsLeadToABookingThatThePageThenShows() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createExhibitorIntent(
            RuntimeEnvironment.getApplication(), "exhibitor-northwind", ContentContext.Event("event-summit"),
        )
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        // Ben opened the summit's page (its detail stores his attendance), then the community's
        // event list stored its overview of the summit: the page's actions ask for the attendance.
        val events = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), TimeConflictBottomSheet.Dependencies::class.java)
            .coreDependencies().eventsRepository
        events.getEventBySlug("event-summit", null).blockingFirst()
        events.listEventsForCommunity(null, "community-trade").blockingFirst()
        runBlocking { withTimeoutOrNull(10_000) { events.observeEventSummary("event-summit").first { it?.tabs?.isEmpty() == true } } }
        val activity = Robolectric.buildActivity(BravanoActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        settle { "Free slots with Northwind Labs" in texts(root) }

        root.findViewById<View>(R.id.mainButton)!!.performClick()
        settle { fragments(activity.supportFragmentManager).any { it is SelectSlotFragment } }
        val navController = fragments(activity.supportFragmentManager).first { it is SelectSlotFragment }.findNavController()

        // The request that the confirm step sends, then the way back it takes once it is sent.
        runBlocking {
            val token = ApolloClients.core(null).mutation(LoginWithSecretMutation("ben-key", "ben-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
            ApolloClients.core { token }.use {
                BrileDorModule.meetingCreationRepository(it, BrileDorModule.personStatusRepository()).createMeeting(
                    MeetingCreationParams(listOf("exhibitor-northwind"), emptyList(), "event-summit", "slot-summit-0900", "place-booth-12", null, null),
                )
            }
        }
        assertTrue(navController.popBackStack(R.id.selectParticipantsFragment, true))
        settle { "Your meeting requests" in texts(root) && "Northwind Labs has not answered yet" in texts(root) }
    }

    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
        assertTrue("not shown in time", false)
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun texts(view: View): List<String> = buildList {
        if (view is TextView && view.isShown) add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) addAll(texts(view.getChildAt(i)))
    }
}
