/*
 * Checks both ways a received push is shown, against a local backend started from sample JSON
 * whose base URL is passed through a system property that tearDown clears. Each test builds the
 * messaging service under Robolectric, hands it a RemoteMessage built from a Bundle, then idles
 * the main looper so posted work runs before anything is asserted. In the background case the test
 * reads the notification manager's shadow. In the front case it first signs in and sets up the
 * main activity, then walks the decor view for the banner and taps it.
 */
package app.di

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.dravono.apps.android.notification.FirebaseService
import com.dravono.apps.android.ui.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import dialog.SheetView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A data push received while the app is in the background becomes a system notification that opens
 * its link in the main shell; in front, it is a banner over the screen, whose tap opens the link.
 */
@RunWith(RobolectricTestRunner::class)
class PushDisplayTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend, which tearDown
     * closes.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        // Clearing the property keeps a later test from pointing at this test's closed backend.
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aPushInTheBackgroundIsShownAsASystemNotification() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("id", "push-1")
            putString("title", "Meeting accepted")
            putString("message", "Ben accepted your meeting.")
            putString("dplk", "dravono://meetings/meeting-1")
        }))
        // Idling runs any work the service posted to the main thread, so the notification exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() fails on zero or several notifications, so this also checks that one push gives
        // exactly one notification.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Meeting accepted", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        // savedIntent is the intent the PendingIntent would launch, so its component and data show
        // where a tap leads.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("dravono://meetings/meeting-1", tap.dataString)
    }

    @Test
    fun aPushInFrontIsABannerWhoseTapOpensItsLink() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Signing in through an otherwise unused SessionExpiredActivity's repository gives the
        // main activity a session; blockingAwait holds the test until the login completes.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java, IntentNavigator().openDefault(RuntimeEnvironment.getApplication()))
            .setup().get()
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        // No id or message is set here, so the banner path is checked with only a title and a
        // link.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Meeting accepted")
            putString("dplk", "dravono://meetings/meeting-1")
        }))
        shadowOf(Looper.getMainLooper()).idle()

        val banner = views(main.window.decorView).filterIsInstance<SheetView>().single()
        assertTrue(views(banner).any { it is TextView && it.text == "Meeting accepted" })
        // In front, no system notification is posted alongside the banner.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        banner.performClick()
        // nextStartedActivity is the intent the banner's tap started, so the link must go back
        // through MainActivity.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("dravono://meetings/meeting-1", opened.dataString)
    }

    /**
     * Yields the view itself, then each child's subtree depth first, so the search reaches views
     * at any depth under the decor view.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
