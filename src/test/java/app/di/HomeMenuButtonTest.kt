/*
 * Checks that the Compose menu button on MainActivity's third tab opens the DrawerLayout. The test
 * first stores a selected community and event in the "preferences" shared preferences. It then
 * signs in through a SessionExpiredActivity that is only created, builds MainActivity and switches
 * the bottom navigation. menuButton searches the Compose semantics nodes that nodes() collects
 * from every ViewRootForTest in the window. waitUntil drains the main looper until a condition
 * holds, or fails after 300 rounds.
 */
package app.di

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.drawerlayout.widget.DrawerLayout
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dravono.apps.core.data.PreferencesManager
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** With an event selected, the menu button of the Me tab's toolbar opens the main shell's side menu. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuButtonTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * Set in the test before any helper reads its window, so nodes() and menuButton() must not be
     * called earlier.
     */
    private lateinit var activity: MainActivity

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theMenuButtonOpensTheSideMenu() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        // Written before MainActivity is built, so the shell starts with an event selected.
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-summit"
        }
        // The activity is only created to reach its accessRepository. The login done through it is
        // what MainActivity then finds.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = activity.requireViewById<DrawerLayout>(R.id.drawerLayout)
        shadowOf(Looper.getMainLooper()).idle()
        // The tab is switched after the first idle, so the shell's start-up work has run first.
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = ViewIds.thirdTabItem

        waitUntil { menuButton() != null }
        // The drawer must start closed, so an open drawer later can only come from the click.
        assertTrue(!drawer.isOpen)
        // Invokes the semantics click action directly, as a touch would. The !! fails the test if
        // the node has no click action.
        menuButton()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The drawer slides open as the clock moves, a step at each frame drawn
        waitUntil {
            // idle() alone does not move the clock. idleFor advances it 50 ms so the drawer's
            // animation frames run, and computeScroll applies the scroller's next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            drawer.computeScroll()
            drawer.isOpen
        }
    }

    /**
     * Takes the first node whose content description contains "Menu", then climbs its parents to
     * the first one with an OnClick action. The description may sit on a child of the clickable
     * element. Returns null if there is no such node.
     */
    private fun menuButton(): SemanticsNode? =
        nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Menu") == true }
            ?.let { generateSequence(it) { node -> node.parent }.firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null } }

    /**
     * Runs up to 300 rounds of idle, check and 10 ms sleep. If the condition never holds, the test
     * fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue(false)
    }

    /**
     * Reads the tree level by level: each level is the children of the one before, and
     * generateSequence stops at the first empty level. Unmerged nodes keep a child's description
     * from being folded into its parent.
     */
    private fun nodes(): Sequence<SemanticsNode> = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten() }

    /**
     * Walks the tree in pre-order, root included.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
