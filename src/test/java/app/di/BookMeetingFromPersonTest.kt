package app.di

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.Slot
import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsFragmentArgs
import com.dravono.apps.feature.briledor.meet.slotpicker.SelectSlotFragment
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.R
import java.nio.file.Path
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A slot picked on a person page starts the booking in the people carousel's graph: the
 * participants step hands the slot on to the slot step.
 */
@RunWith(RobolectricTestRunner::class)
class BookMeetingFromPersonTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aSlotPickedOnAPersonPageLeadsToTheSlotStep() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createUserIntent(RuntimeEnvironment.getApplication(), "user-ada")
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

        // What PersonFragment.openMeetingRequest sends for a free slot with Ada.
        val start = ZonedDateTime.parse("2030-01-01T09:00:00Z")
        val params = MeetingRequestParams(
            Slot("event-summit", "slot-summit-0900", start, start.plusMinutes(30), emptyList()),
            null,
            MeetingRequestTarget("event-summit", null, listOf(MeetingRequestTargetParticipant("eventperson-ada-summit", "Ada", "Lindqvist", null))),
        )
        val args = SelectParticipantsFragmentArgs(params, MeetingRequestSuccessNavigation.POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE, MeetingRequestType.New, null)
        host.navController.navigate(R.id.action_to_select_participants, args.toBundle())

        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (host.childFragmentManager.primaryNavigationFragment is SelectSlotFragment) return
            Thread.sleep(10)
        }
        assertTrue(host.navController.currentDestination.toString(), false)
    }
}
