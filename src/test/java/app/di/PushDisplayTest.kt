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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A data push received while the app is in the background becomes a system notification that opens its link in the main shell. */
@RunWith(RobolectricTestRunner::class)
class PushDisplayTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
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
        shadowOf(Looper.getMainLooper()).idle()

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Meeting accepted", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("dravono://meetings/meeting-1", tap.dataString)
    }
}
