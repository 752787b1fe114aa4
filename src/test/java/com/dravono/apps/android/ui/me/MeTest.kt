/*
 * Signs Ada in through SessionExpiredActivity's access repository against the test backend. It
 * then drives a MeViewModel scoped to that activity through loading, a menu click and logging out.
 * An observer collects navigation events into a list before any action, so events.last() is always
 * the newest one. idleUntil advances the main looper in 50 ms steps until a condition holds or 10
 * s of wall time pass.
 */
package com.dravono.apps.android.ui.me

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.people.ItemImage
import backend.Backend
import com.dravono.apps.android.compose.components.MeMenuAction
import com.dravono.apps.android.compose.components.MeScreenItem
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Me tab: the signed-in user's card and menu by role, a legal page, and logging out. */
@RunWith(RobolectricTestRunner::class)
class MeTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    /**
     * Returns quietly when the deadline passes, leaving the failure to the assertion that follows.
     * For example, a condition that never turns true costs about 10_000 ms.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun adaSeesHerCardAndMenuOpensTheLegalNoticeAndLogsOut() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().start().resume().get()
        activity.accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        // ViewModelProvider scopes the view model to this activity, so the later calls all reach
        // the same instance.
        val viewModel = ViewModelProvider(activity)[MeViewModel::class.java]
        val events = mutableListOf<MeNavigationEvent>()
        viewModel.actionEvents.observeForever { events += it }

        viewModel.initialize()
        viewModel.execute()
        // isLoading turning false marks the end of the load that execute started.
        idleUntil { !viewModel.state.isLoading }
        val items = viewModel.state.meScreenComponents
        // Ada's profile card must match exactly. The last field is null.
        assertEquals(
            ItemImage("Ada", "Lindqvist", "Product lead", "Northwind Labs", null),
            items.filterIsInstance<MeScreenItem.Profile>().single().personData,
        )
        val actions = items.filterIsInstance<MeScreenItem.Item>().map { it.action }
        // Ada organises the summit, so Event Studio is offered; logging out ends the list.
        assertTrue(MeMenuAction.EVENT_STUDIO in actions)
        assertEquals(MeMenuAction.LOGOUT, actions.last())
        assertFalse(items.any { it is MeScreenItem.Login })

        // The legal-notice event is asserted right after the click, so the test waits until
        // appConfig has loaded.
        idleUntil { viewModel.appConfig != null }
        viewModel.onMenuClick(MeMenuItem.LEGAL_NOTICE)
        assertEquals(MeNavigationEvent.OpenWebView("https://app.dravono.test/legal", "Legal notice"), events.last())

        viewModel.logOut()
        // Logging out completes asynchronously. The wait ends when the welcome-screen event is the
        // latest one, and isLoggedIn then confirms the session is gone.
        idleUntil { events.last() == MeNavigationEvent.OpenWelcomeScreen }
        assertEquals(MeNavigationEvent.OpenWelcomeScreen, events.last())
        assertFalse(activity.accessRepository.isLoggedIn())
    }
}
