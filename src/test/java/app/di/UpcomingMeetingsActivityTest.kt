/*
 * Robolectric tests of the upcoming-meetings activity against a local Backend built for each test
 * from a copy of the sample data. start writes that copy, optionally with one time range moved so
 * that an agenda session overlaps a meeting slot. start must run before anything touches backend,
 * and stop closes the backend and deletes the file. One user books the other through repositories
 * from BrileDorModule, and the activity opens signed in as the invitee. The meeting's status is
 * read back through a separately signed-in Apollo client. The time-conflict sheet is read and
 * tapped through its Compose semantics and its classic views.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import java.nio.file.Files
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.feature.meetings.MeetingActivity
import com.dravono.apps.feature.meetings.upcomingmeetings.UpcomingMeetingsActivity
import app.meeting.MeetingCreationParams
import app.meeting.ParticipantStatus
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import meetings.SlotSearchRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Ada books Ben; Ben opens Ada's upcoming meetings: the meeting's card is there, and accepting it
 * from the card answers it on the server; a meeting that overlaps his agenda asks first, in the
 * time-conflict sheet. An exhibitor's upcoming meetings, opened through the app's navigator, list Ben's
 * request to Northwind Labs.
 */
@RunWith(RobolectricTestRunner::class)
class UpcomingMeetingsActivityTest {
    private val data = Files.createTempFile("sample", ".json")
    /**
     * Set only by start, which each test must call first. stop reads it.
     */
    private lateinit var backend: Backend

    /**
     * With false, the sample is copied unchanged. With true, every exact occurrence of the first
     * time range is replaced, and nothing changes if that text is absent.
     */
    private fun start(workshopOnFirstSlot: Boolean) {
        val sample = Files.readString(Path.of("stubs/backend/data/sample.json"))
        // Ben's bookmarked workshop moved onto the first meeting slot, so a meeting there overlaps it.
        Files.writeString(
            data,
            if (!workshopOnFirstSlot) sample else sample.replace(
                "\"beginsAt\": \"2025-01-01T09:30:00Z\", \"endsAt\": \"2025-01-01T11:00:00Z\"",
                "\"beginsAt\": \"2030-01-01T09:00:00Z\", \"endsAt\": \"2030-01-01T10:00:00Z\"",
            ),
        )
        backend = Backend.start(data)
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() {
        backend.close()
        Files.delete(data)
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aPersonsUpcomingMeetingIsListedAndAcceptedFromItsCard() {
        start(workshopOnFirstSlot = false)
        // The meeting is booked before the activity opens, so the first load already finds it.
        val meetingId = adaBooksBen()
        val activity = bensView()
        val list = activity.requireViewById<RecyclerView>(R.id.upcoming_meetings_list)
        // settle never fails on its own. The assert after it is what checks the row count.
        settle { list.childCount == 1 }
        assertEquals(1, list.childCount)
        assertEquals("Hall A \u2022 Booth 12", list.getChildAt(0).requireViewById<TextView>(R.id.location_text).text.toString())
        // A tap on the card opens the meeting.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the started intent. The card tap must target MeetingActivity.
        assertEquals(MeetingActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        // Calls the accept handler directly rather than through a view, then waits for the server
        // to report the invitee as confirmed.
        activity.onAcceptClicked(meetingId)
        settle { bensAnswer(meetingId) == ParticipantStatus.CONFIRMED }
        assertEquals(ParticipantStatus.CONFIRMED, bensAnswer(meetingId))
    }

    @Test
    fun anOverlappingMeetingIsAcceptedFromTheTimeConflictSheet() {
        start(workshopOnFirstSlot = true)
        val meetingId = adaBooksBen()
        val activity = bensView()
        val list = activity.requireViewById<RecyclerView>(R.id.upcoming_meetings_list)
        settle { list.childCount == 1 }
        // Before any accept, the card already shows its time-conflict button.
        assertTrue(list.getChildAt(0).requireViewById<View>(R.id.time_conflict_button).isShown)

        // Accepting asks first: the sheet shows what the meeting overlaps.
        activity.onAcceptClicked(meetingId)
        settle { sheetTexts(activity).contains("Gripper workshop") }
        assertTrue(sheetTexts(activity).contains("Gripper workshop"))
        // Passes for any status other than CONFIRMED, null included, because the sheet has not
        // accepted the meeting yet.
        assertEquals(null, bensAnswer(meetingId).takeIf { it == ParticipantStatus.CONFIRMED })

        tapInSheet(activity, activity.getString(R.string.time_conflict_accept_anyway))
        settle { bensAnswer(meetingId) == ParticipantStatus.CONFIRMED }
        assertEquals(ParticipantStatus.CONFIRMED, bensAnswer(meetingId))
    }

    @Test
    fun anExhibitorsUpcomingMeetingIsListed() {
        start(workshopOnFirstSlot = false)
        // This time the "ben" client books, with the exhibitor in the first list, no event persons
        // in the second, and a fixed slot id.
        runBlocking {
            val apollo = signedIn("ben")
            BrileDorModule.meetingCreationRepository(apollo, BrileDorModule.personStatusRepository()).createMeeting(
                MeetingCreationParams(listOf("exhibitor-northwind"), emptyList(), "event-summit", "slot-summit-0930", "place-booth-12", null, null),
            ).also { apollo.close() }
        }
        // Opened through the app's navigator with the exhibitor id, not through the person intent
        // that bensView uses.
        val intent = IntentNavigator().openUpcomingMeetings(RuntimeEnvironment.getApplication(), "event-summit", "exhibitor-northwind")
        val controller = Robolectric.buildActivity(UpcomingMeetingsActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val list = controller.start().resume().visible().get().requireViewById<RecyclerView>(R.id.upcoming_meetings_list)
        settle { list.childCount == 1 }
        assertEquals("Hall A \u2022 Booth 12", list.getChildAt(0).requireViewById<TextView>(R.id.location_text).text.toString())
    }

    private fun bensView(): UpcomingMeetingsActivity {
        val intent = UpcomingMeetingsActivity.createIntentForPerson(
            RuntimeEnvironment.getApplication(), "user-ada", "event-summit", "eventperson-ada-summit",
        )
        val controller = Robolectric.buildActivity(UpcomingMeetingsActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        return controller.start().resume().visible().get()
    }

    private fun sheetNodes(activity: UpcomingMeetingsActivity): List<SemanticsNode> {
        // Only the activity's top-level fragments are searched. With no sheet the result is empty,
        // so callers keep polling.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<TimeConflictBottomSheet>().firstOrNull()
            ?: return emptyList()
        fun views(view: View): Sequence<View> = sequenceOf(view) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())
        // For each Compose root inside the sheet, walks the unmerged semantics tree level by
        // level. Each step takes all children of the previous level, takeIf ends the sequence at
        // the first empty level, and flatten yields every node.
        return views(sheet.requireView()).filterIsInstance<ViewRootForTest>().flatMap { root ->
            generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                level.flatMap { it.children }.takeIf { it.isNotEmpty() }
            }.flatten()
        }.toList()
    }

    // The sheet's texts: its own (Compose) and its rows' (the agenda cards).
    private fun sheetTexts(activity: UpcomingMeetingsActivity) =
        sheetNodes(activity).mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } } +
            sheetRowTexts(activity)

    private fun sheetRowTexts(activity: UpcomingMeetingsActivity): List<String> {
        // Uses the same lookup as sheetNodes, but reads the classic TextViews, the agenda rows
        // among them, with no isShown filter.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<TimeConflictBottomSheet>().firstOrNull() ?: return emptyList()
        fun views(view: View): Sequence<View> = sequenceOf(view) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())
        return views(sheet.requireView()).filterIsInstance<android.widget.TextView>().map { it.text.toString() }.toList()
    }

    private fun tapInSheet(activity: UpcomingMeetingsActivity, text: String) {
        // Unmerged nodes hold their own text, so the match finds the text node itself. first()
        // throws if no node carries exactly that text.
        val node = sheetNodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Climbs to the nearest node with an OnClick action, starting with the node itself, and
        // invokes that action as a tap would. firstNotNullOf throws if no node has one.
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action?.invoke()
    }

    /**
     * Signed in as "ada", asks for a slot with an empty first list and the invitee's event-person
     * id, then books that slot. !! fails the test when no slot comes back.
     */
    private fun adaBooksBen(): String = runBlocking {
        val apollo = signedIn("ada")
        val slot = BrileDorModule.slotsRepository(apollo)
            .getSlotForParticipants("event-summit", SlotSearchRequest(emptyList(), listOf("eventperson-ben-summit")))!!
        BrileDorModule.meetingCreationRepository(apollo, BrileDorModule.personStatusRepository()).createMeeting(
            MeetingCreationParams(emptyList(), listOf("eventperson-ben-summit"), "event-summit", slot.id, "place-booth-12", null, null),
        ).id.also { apollo.close() }
    }

    /**
     * Builds the meeting repository on a fresh "ben" client and returns that user's own
     * participant status, or null when there is no participant entry.
     */
    private fun bensAnswer(meetingId: String): ParticipantStatus? = runBlocking {
        val apollo = signedIn("ben")
        MeetingsModule.meetingRepository(
            com.dravono.apps.core.data.graphql.CoreApolloClient(apollo), apollo, BrileDorModule.slotsRepository(apollo),
            com.dravono.apps.core.data.MeetingIdEvents(), session.SessionDetailsConverter(),
        ).getMeetingStatus(meetingId).meetingData.userParticipant?.status.also { apollo.close() }
    }

    private fun signedIn(name: String) = runBlocking {
        val token = ApolloClients.core(null).mutation(LoginWithSecretMutation("$name-key", "$name-secret")).execute()
            .dataOrThrow().loginWithSecret.authConnection.accessToken
        // Callers own the returned client and close it when done.
        ApolloClients.core { token }
    }

    // Time moves in steps: the loaders animate for as long as they show.
    private fun settle(until: () -> Boolean) {
        // Up to 300 steps of 20 ms looper time, which is 6 s of simulated time, plus 10 ms of real
        // sleep per step so background answers can arrive.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
    }
}
