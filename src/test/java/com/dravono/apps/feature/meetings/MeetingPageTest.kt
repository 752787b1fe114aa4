/*
 * Opens MeetingActivity from the intent that the app's IntentNavigator builds for managing a
 * meeting, against a local backend started from a sample JSON data file, and waits for the page's
 * visible title. The account logs in between create and start, so it is signed in before the
 * activity starts and resumes. The test then idles the main looper and scans the shown texts until
 * the title appears or the rounds run out. @After closes the backend and clears the base-URL
 * property.
 */
package com.dravono.apps.feature.meetings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.IntentNavigator
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Ben opens the workshop Ada invited him to through the app's navigator: the page loads it and is titled with the person he meets. */
@RunWith(RobolectricTestRunner::class)
class MeetingPageTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aMeetingOpenedByTheNavigatorShowsItsPage() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createManageMeetingIntent(
            RuntimeEnvironment.getApplication(), "event-summit", "meeting-ada-ben-workshop", null,
        )
        val controller = Robolectric.buildActivity(MeetingActivity::class.java, intent).create()
        // blockingAwait returns only after the login has completed.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        // Up to 300 rounds of idling and a 10 ms sleep; the return ends the test as soon as the
        // title is shown.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // The page's title names the other participants once the meeting has loaded.
            if (texts(activity.window.decorView).any { it == "With Ada Lindqvist" }) return
            Thread.sleep(10)
        }
        // This assertion always fails. It is reached only when the title never appeared, and its
        // message lists the texts that were shown.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    /**
     * Yields the text of each shown TextView in depth-first order. isShown is false when the view
     * or any of its ancestors is hidden.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
