/*
 * Signs a user in against the test backend and opens the notifications view model the way the tab
 * does: initialize, then start, then a wait for the first activities. It checks the feed's titles,
 * its unseen state and its header. It then marks everything seen and reopens the feed to confirm
 * the server kept the change. idleUntil advances the main looper in 50 ms steps for at most 10 s.
 */
package com.dravono.apps.android.ui.notification

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notifications tab's feed: the user's activities from the server, marked read and the counter reset. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFeedTest {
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

    // As the tab opens it: the view model initialised, then its first page asked for.
    private fun openFeed(user: String): NotificationsViewModel {
        val activity = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().start().resume().get()
        activity.accessRepository.loginWithKeys("$user-key", "$user-secret").blockingAwait()
        return ViewModelProvider(activity)[NotificationsViewModel::class.java].apply {
            initialize()
            start()
            // openFeed returns only once at least one ActivityItem is present, or once 10 s have
            // passed.
            idleUntil { currentState.items.any { it is ActivityItem } }
        }
    }

    private fun NotificationsViewModel.activities() = currentState.items.filterIsInstance<ActivityItem>().map { it.activity }

    /**
     * single() requires exactly one header among the items.
     */
    private fun NotificationsViewModel.header() = currentState.items.filterIsInstance<Header>().single()

    @Test
    fun theFeedLoadsTheUsersActivitiesAndMarkingThemReadResetsTheCounter() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val feed = openFeed("ada")
        assertEquals(listOf("Connection", "Welcome"), feed.activities().map { it.title })
        assertTrue(feed.activities().none { it.isSeen })
        // The count of two in the header text matches the two unseen activities listed above it.
        assertEquals("All activity (2 new)" to "Mark all as seen", feed.header().run { text to actionButton })

        // Both calls are made. The wait then checks that every item is seen, and the header loses
        // its action button.
        feed.markAllActivitiesSeen()
        feed.markAllAsSeen()
        idleUntil { feed.activities().all { it.isSeen } }
        assertEquals(null, feed.header().actionButton)

        // Opened again, the feed finds them read and nothing new since the counter was reset.
        var again = openFeed("ada")
        // While the header still shows a count, the run block reopens the feed with a fresh
        // activity and view model and yields false, so the loop goes on. The outer 10 s deadline
        // bounds the retries, though each reopen can itself wait up to 10 s.
        idleUntil { again.header().text == "All activity" || run { again = openFeed("ada"); false } }
        assertEquals("All activity", again.header().text)
        assertTrue(again.activities().all { it.isSeen })
    }
}
