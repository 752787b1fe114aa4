/*
 * Walks the meeting booking steps inside PeopleCarouselActivity, opened on a person, with the
 * device zone set to New York. The test drives the host's navigation graph by hand. It navigates
 * to the participants step with the slot already chosen and waits for that step to move on to the
 * slot step. It then navigates on to the place step and the confirm step, with the same target,
 * flag and slot the real steps would pass. The place step's time row and the confirm step's
 * Compose text must both show the slot in Paris time.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import androidx.core.os.bundleOf
import com.dravono.apps.feature.briledor.meet.BookMeetingFragment
import com.dravono.apps.feature.briledor.meet.BookMeetingNavDirections
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.Place
import com.dravono.apps.feature.briledor.meet.SelectPlaceFragment
import com.dravono.apps.feature.briledor.meet.Slot
import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsFragmentArgs
import com.dravono.apps.feature.briledor.meet.slotpicker.SelectSlotFragment
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.R
import com.dravono.apps.feature.briledor.R as BrileDorR
import androidx.fragment.app.Fragment
import java.nio.file.Path
import java.time.ZonedDateTime
import java.util.TimeZone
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
 * participants step hands the slot on to the slot step, which goes on to the place and the confirm steps.
 * Both of these show the slot's time in the event's zone (Paris), not in the device's (New York).
 */
@RunWith(RobolectricTestRunner::class)
class BookMeetingFromPersonTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * The old default zone is saved before it is replaced, and tearDown restores it, so other
     * tests in the same JVM keep their zone.
     */
    private val deviceZone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")) }

    @After
    fun tearDown() {
        backend.close()
        TimeZone.setDefault(deviceZone)
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aSlotPickedOnAPersonPageLeadsThroughTheBookingSteps() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The intent opens the carousel on that user's profile.
        val intent = IntentNavigator().createUserIntent(RuntimeEnvironment.getApplication(), "user-ada")
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        // The login sits between create and start, so the person page loads with a session.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        // The activity's primary navigation fragment is the NavHostFragment whose controller the
        // test drives.
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

        // What PersonFragment.openMeetingRequest sends for a free slot with Ada.
        val start = ZonedDateTime.parse("2030-01-01T09:00:00Z")
        // As a worked example, at this slot's instant Paris is one hour ahead of UTC and New York
        // five hours behind. So 09:00 UTC shows as 10:00 in the event's zone and as 04:00 in the
        // device's.
        val params = MeetingRequestParams(
            Slot("event-summit", "slot-summit-0900", start, start.plusMinutes(30), emptyList()),
            null,
            MeetingRequestTarget("event-summit", null, listOf(MeetingRequestTargetParticipant("eventperson-ada-summit", "Ada", "Lindqvist", null))),
        )
        // The same success-navigation flag and request type are carried through every step.
        val args = SelectParticipantsFragmentArgs(params, MeetingRequestSuccessNavigation.POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE, MeetingRequestType.New, null)
        // The participants step gets a slot that is already chosen, and is expected to hand it on
        // to the slot step without user action.
        host.navController.navigate(R.id.action_to_select_participants, args.toBundle())

        waitFor(host) { it is SelectSlotFragment }

        // The slot step's and the place step's picks, as they navigate on.
        val target = params.requestTarget
        val flag = MeetingRequestSuccessNavigation.POP_BACK_UNTIL_SELECT_PARTICIPANTS_INCLUSIVE
        // The place step reads its arguments back by these key names, so each key must match the
        // name its destination declares.
        host.navController.navigate(
            BrileDorR.id.action_select_slot_to_select_place,
            bundleOf("meetingRequestTarget" to target, "selectedSlot" to params.slot, "flagSuccessNavigation" to flag,
                "meetingRequestType" to MeetingRequestType.New, "meetingDescription" to null),
        )
        waitFor(host) { it is SelectPlaceFragment }
        // An en dash separates start and end, and the text must match exactly, including the AM
        // markers.
        val slotTime = "Tue, Jan 01, 10:00 AM \u2013 10:30 AM"
        // Each lookup gives null until the view exists, which just keeps the wait going.
        waitFor(host) { it?.view?.findViewById<View>(BrileDorR.id.timeView)?.findViewById<TextView>(BrileDorR.id.mainText)?.text == slotTime }
        // The place passed here is what the place step would hand on after the user picks it.
        host.navController.navigate(
            BookMeetingNavDirections.create(target, flag, MeetingRequestType.New, params.slot, Place("place-booth-12", "Booth 12", "Hall A"), null),
        )
        // The confirm step is drawn with Compose, so its text is read from semantics rather than
        // from TextViews.
        waitFor(host) { it is BookMeetingFragment && it.view != null && slotTime in composeTexts(it.requireView()) }
    }

    /**
     * A ViewRootForTest is a Compose root: its unmerged semantics tree is read level by level, and
     * generateSequence stops at the first level with no children. Other groups are searched for
     * roots, and plain views give nothing.
     */
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }.toList()
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The predicate gets the host child manager's current primary fragment, or null, and is polled
     * up to 300 times, with idling and a 10 ms sleep each time.
     */
    private fun waitFor(host: NavHostFragment, shown: (Fragment?) -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown(host.childFragmentManager.primaryNavigationFragment)) return
            Thread.sleep(10)
        }
        // On timeout the message is the current destination, which shows where navigation stopped.
        assertTrue(host.navController.currentDestination.toString(), false)
    }
}
