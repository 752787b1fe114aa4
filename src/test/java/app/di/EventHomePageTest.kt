/*
 * Runs three main-screen scenarios against the sample backend. Each one seeds a selected community
 * and event in the preferences and logs in through a throwaway session-expired activity before
 * building MainActivity. The first polls visible texts for the event's name, description, a
 * section title and a date prefix. The second waits for the refused private event to start the
 * access-denied screen, then checks that its go-home button starts MainActivity. The third taps
 * the admin's register button and waits for the join prompt card to hide. Each poll loop returns
 * on success and fails after 300 rounds.
 */
package app.di

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.community.event.details.EventAccessDeniedActivity
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab of a user with a selected event shows the event's home: its name (toolbar), dates, description and views. */
@RunWith(RobolectricTestRunner::class)
class EventHomePageTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theHomeTabShowsTheSelectedEventsHome() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-summit"
        }
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // return leaves the whole test as soon as every expected text is present. Reaching the
        // assertion after the loop therefore means a timeout, and it prints what was shown.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = texts(activity.window.decorView).toList()
            if (listOf("Robotics Summit", "Two days on automation.", "Agenda").all { it in shown } &&
                shown.any { it.startsWith("Wednesday, January 01") }
            ) return
            Thread.sleep(10)
        }
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    @Test
    fun aPrivateEventThatTheServerRefusesOpensTheAccessDeniedScreenWhoseGoHomeOpensTheShell() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-retreat"
        }
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each poll sees only activities
            // started since the previous poll.
            val started = shadowOf(activity).nextStartedActivity
            if (started != null) {
                assertEquals(EventAccessDeniedActivity::class.java.name, started.component?.className)
                // Go home opens the main shell.
                val denied = Robolectric.buildActivity(EventAccessDeniedActivity::class.java, started).setup().get()
                // The !! fails the test if the layout has no go-home button.
                denied.findViewById<View>(R.id.goHomeButton)!!.performClick()
                assertEquals(MainActivity::class.java.name, shadowOf(denied).nextStartedActivity?.component?.className)
                return
            }
            Thread.sleep(10)
        }
        assertTrue("no access-denied screen", false)
    }

    @Test
    fun anAdminWhoDoesNotAttendIsOfferedOnlyTheAdminButtonWhichJoinsTheEvent() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-warehouse"
        }
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A lambda, so each call looks the card up afresh.
        val card = { activity.findViewById<View>(R.id.joinEventPromptCard) }

        // The test has two phases: before the click it waits for the register button, and after
        // the click it waits for the card to hide. The flag makes sure the button is clicked only
        // once.
        var joining = false
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val button = activity.findViewById<TextView>(R.id.registerButton)
            if (!joining && button != null && button.isShown) {
                // Ben administers Warehouse Week: the prompt's texts stay hidden and its one button is the admin's.
                assertEquals("Register to take part", button.text.toString())
                assertTrue(!activity.findViewById<View>(R.id.titleText)!!.isShown)
                button.performClick()
                joining = true
            } else if (joining && card()?.isShown == false) {
                return
            }
            Thread.sleep(10)
        }
        // Reached only on timeout. It reports which phase was stuck and lists the visible texts.
        assertTrue("joining: $joining; " + texts(activity.window.decorView).toList(), false)
    }

    /**
     * Yields the text of each shown TextView and, for each Compose root, every semantics text,
     * then recurses into the children. The Compose texts are not filtered by visibility.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        // The toolbar is Compose: its texts are read from its semantics.
        if (view is ViewRootForTest) {
            val nodes = generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                level.flatMap { it.children }.takeIf { it.isNotEmpty() }
            }.flatten()
            yieldAll(nodes.mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } })
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
