/*
 * Signs the app in through SessionExpiredActivity's access repository against a local backend,
 * then opens MainActivity with the navigator's default intent. It then watches the bottom
 * navigation's notification badge. The first wait needs the badge to be visible with the number 2.
 * Selecting the first tab item must then hide it. waitUntil fails the test if its condition never
 * holds within its rounds.
 */
package app.di

import android.os.Looper
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main shell's notifications tab carries the count of the user's unread notifications until it opens. */
@RunWith(RobolectricTestRunner::class)
class NotificationBadgeTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theTabsBadgeCountsTheUnreadNotificationsUntilTheTabOpens() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // blockingAwait holds the test until the app session is stored, so MainActivity starts
        // already signed in.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val intent = IntentNavigator().openDefault(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val tabs = activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation)
        // getBadge returns null until the badge exists. The `== true` check treats null as "not
        // yet".
        waitUntil { tabs.getBadge(ViewIds.notification)?.let { it.isVisible && it.number == 2 } == true }

        tabs.selectedItemId = ViewIds.firstTabItem
        // The badge may still exist here, but it must no longer be visible.
        waitUntil { tabs.getBadge(ViewIds.notification)?.isVisible == false }
    }

    /**
     * Up to 300 rounds of idling the main looper and sleeping 10 ms, then assertTrue(false) fails
     * the test.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue(false)
    }
}
