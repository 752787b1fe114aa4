package com.dravono.apps.feature.login

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.login.welcome.LottiePageFragment
import com.dravono.apps.feature.login.welcome.WelcomeActivity
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The welcome screen offers the guest way in once the server suggests events and it leads into the app, and "log in" opens the web login; the pages turn as their animations end. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun guestButtonShowsWhenEventsAreSuggestedAndLoginOpensTheWebLogin() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).create().start().resume().get()
        val guestButton = activity.requireViewById<View>(R.id.guestButton)
        // The suggested-events count comes from the server off the main thread.
        repeat(200) {
            if (guestButton.visibility != View.VISIBLE) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
        assertEquals(View.VISIBLE, guestButton.visibility)

        guestButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        activity.requireViewById<View>(R.id.loginButton).performClick()

        assertEquals(LoginWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theFirstPageIsTheSelectedOneAndTheEndOfItsAnimationTurnsToTheNext() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val firstPage = activity.supportFragmentManager.fragments.filterIsInstance<LottiePageFragment>().single { it.tag == "f0" }
        // The activity gives the selected page its callback as it starts playing it.
        firstPage.callback!!.onAnimationFinished()
        assertEquals(1, activity.requireViewById<ViewPager2>(R.id.viewPager).currentItem)
    }
}
