/*
 * Stores a selected community and event in the app's preferences, logs in through a throwaway
 * activity, then starts the main activity. It polls the latest dialog until one that holds the
 * learn-more button is showing. The button must start hidden and be shown after two seconds of
 * looper time. Clicking it must close the dialog and make the main activity start an intent whose
 * url extra is the advert's link.
 */
package app.di

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.PreferencesManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An event's advert is shown over its home; its learn-more button, which slides in, opens the advert's link. */
@RunWith(RobolectricTestRunner::class)
class EventAdvertTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theAdvertsLearnMoreOpensItsLink() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        // The selection is written before the main activity is built, so the activity reads it
        // when it starts.
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).apply {
            selectedCommunityId = "community-trade"
            selectedEventId = "event-forum"
        }
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        var advert: Dialog? = null
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only a dialog that is showing and contains the learn-more button counts, so any
            // other dialog is passed over.
            advert = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.learnMoreButton) != null }
            if (advert != null) return@repeat
            Thread.sleep(10)
        }
        val dialog = checkNotNull(advert) { "no advert shown" }
        val learnMore = dialog.requireViewById<View>(R.id.learnMoreButton)
        assertFalse(learnMore.isShown)
        // Two seconds of simulated time let the button's delayed appearance happen before the
        // second check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(learnMore.isShown)

        learnMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // The link leaves the app through an intent that the main activity starts, and the test
        // checks that intent's url extra.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("https://app.dravono.test/forum/program", opened?.getStringExtra("url"))
    }
}
