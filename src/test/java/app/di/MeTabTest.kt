/*
 * Opens MainActivity's third tab after signing in through a SessionExpiredActivity's repository,
 * then drives the Compose UI through its semantics tree. nodes() collects nodes from the activity
 * window and from the latest dialog while it is showing. waitFor polls those nodes' texts. tap
 * climbs from a text node to its nearest clickable ancestor and invokes the click. openMeTab must
 * run first, since it sets the base URL property and fills the access and activity fields the
 * helpers read.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.android.ui.me.MeFragment
import com.dravono.apps.android.ui.me.MeFragmentDirections
import com.dravono.apps.feature.briledor.bookmarked.MyBookmarksActivity
import com.dravono.apps.feature.briledor.schedule.event.MyEventScheduleActivity
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.repository.AppLanguageRepository
import language.AppLanguage
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowDialog

/**
 * The Me tab of the main shell shows the signed-in user's card above the menu, with buttons to their
 * schedule and bookmarks in the selected event; its settings save the
 * presence toggle on the server, and their language list the app's language.
 */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * Holds the repository used for the login, so a test can read the current user back through
     * it.
     */
    private lateinit var access: AuthRepository
    private lateinit var activity: MainActivity

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    /**
     * The user name picks the key pair, name-key and name-secret.
     */
    private fun openMeTab(user: String = "ada") {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        access = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
        access.loginWithKeys("$user-key", "$user-secret").blockingAwait()
        val intent = IntentNavigator().openDefault(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The idle lets the shell's start-up work run before the tab is switched.
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = ViewIds.thirdTabItem
    }

    @Test
    fun theMeTabShowsTheSignedInUsersName() {
        openMeTab()
        waitFor { "Ada Lindqvist" in it && "Contacts" in it }
    }

    @Test
    fun theTopButtonsOpenMyScheduleAndMyBookmarksOfTheSelectedEvent() {
        // Written to the same "preferences" store before the activity is built, so the tab starts
        // with this event selected.
        PreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-summit"
        }
        // Ben: Ada may scan badges at the summit, and with the scan button shown the looper never goes idle here
        openMeTab("ben")
        waitFor { "My schedule" in it && "My bookmarks" in it }
        tap("My schedule")
        // nextStartedActivity takes the intent off the queue, so the next assertion sees only the
        // bookmarks start.
        assertEquals(MyEventScheduleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tap("My bookmarks")
        assertEquals(MyBookmarksActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun notEnjoyingTheAppInTheRatingOpensAFeedbackMailToTheAppsMakers() {
        openMeTab()
        waitFor { "Contacts" in it }
        // The menu is a lazy list: it is scrolled row by row until the entry is there.
        var row = 0
        while (nodes().none { it.text() == "Rate the app" }) {
            // The first node with a ScrollToIndex action is taken as the list. After each scroll,
            // 20 idle rounds let new rows reach the semantics tree.
            nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(++row)
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }
        tap("Rate the app")
        waitFor { "Not really" in it }
        tap("Not really")
        // The feedback flow starts a chooser, and the mail intent is carried in its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("mailto:support@dravono.com", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.dataString)
    }

    @Test
    fun hidingTheOnlineStatusInSettingsSavesItOnTheServer() {
        openMeTab()
        openSettings()
        waitFor { "Show others when I am online" in it }
        // Tapping the switch's row flips the setting. The loop then waits for the server's copy of
        // the user to report the status as hidden.
        tap("Show others when I am online")
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // blockingLast waits for the stream to complete and takes its final user, so each
            // round reads the user again.
            if (access.observeCurrentUser().blockingLast().hidePresenceStatus) return
            Thread.sleep(50)
        }
        assertTrue("the server still shows Ada's status", false)
    }

    @Test
    fun savingAnotherLanguageInTheListSetsTheAppsLanguage() {
        openMeTab()
        openSettings()
        waitFor { "English" in it }
        // Tapping the current language opens the language list.
        tap("English")
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // The list is made of classic TextViews, so it is searched in the view tree, not the
            // semantics tree.
            val french = textViews(activity.window.decorView).firstOrNull { it.text == "French" }
            if (french != null) {
                (french.parent.parent as View).performClick()
                waitFor { "Save" in it }
                tap("Save")
                // A new repository over the app's preferences reads the stored language, so the
                // check covers what was saved, not in-memory state.
                assertEquals(AppLanguage("fr", "FR"), AppLanguageRepository(StartModule.preferencesManager(activity)).appLanguage)
                return
            }
            Thread.sleep(10)
        }
        assertTrue("no language list", false)
    }

    /** Settings as the Me tab's "Settings" entry opens them. */
    private fun openSettings() {
        waitFor { "Contacts" in it }
        // MeFragment is nested in the nav host's child manager, so the search walks child managers
        // too. first() fails if the fragment is absent.
        val me = fragments(activity.supportFragmentManager).filterIsInstance<MeFragment>().first()
        NavHostFragment.findNavController(me).navigate(MeFragmentDirections.actionMeFragmentToSettingsFragment())
    }

    /**
     * Depth first: each fragment, then all fragments of its child manager.
     */
    private fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    private fun textViews(view: View): Sequence<TextView> = views(view).filterIsInstance<TextView>().filter { it.isShown }

    /**
     * Runs up to 300 rounds of 10 ms. Fails with the node texts as the message.
     */
    private fun waitFor(shown: (List<String>) -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown(nodes().mapNotNull { it.text() }.toList())) return
            Thread.sleep(10)
        }
        assertTrue(nodes().mapNotNull { it.text() }.toList().toString(), false)
    }

    /** Clicks the nearest clickable node around the text, as a touch on it would. */
    private fun tap(text: String) {
        // first() throws if no node has exactly this text.
        var node: SemanticsNode? = nodes().first { it.text() == text }
        // If no ancestor has OnClick, node becomes null and the !! fails the test.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The idle runs the click's effects before the method returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A node's text parts joined with spaces, or null when the node has no Text.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /** The nodes of the activity and of its open dialog (the rating). */
    private fun nodes(): Sequence<SemanticsNode> = (views(activity.window.decorView) +
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView).flatMap { views(it) })
        .filterIsInstance<ViewRootForTest>()
        .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten() }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
