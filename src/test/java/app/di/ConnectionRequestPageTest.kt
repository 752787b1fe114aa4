/*
 * Drives the connection-request screen under Robolectric against a backend started from the sample
 * JSON file. The test points the API base-URL system property at that backend, builds the request
 * intent through IntentNavigator, logs in before the activity starts, and sends a request through
 * the page's view model. It then pumps the main looper until the activity is finishing and asserts
 * that it is. tearDown closes the backend and clears the property, so the next test starts without
 * either.
 */
package app.di

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.people.connection.ConnectionRequestActivity
import com.dravono.apps.feature.people.connection.ConnectionRequestFragment
import com.dravono.apps.feature.people.connection.ConnectionRequestViewModel
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A connection request opened through the app's navigator is sent with its message, and the page closes. */
@RunWith(RobolectricTestRunner::class)
class ConnectionRequestPageTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test starts its own backend and
     * tearDown closes it.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aRequestSentFromThePageClosesIt() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = PersonContext.Community("community-trade")
        val intent = IntentNavigator().createPersonIntent(
            RuntimeEnvironment.getApplication(), "user-dana", "Dana Ferreira", context, Person("user-dana", "Dana", "Ferreira", null),
        )
        val controller = Robolectric.buildActivity(ConnectionRequestActivity::class.java, intent).create()
        // The login is awaited between create and start, so the session is in place before the
        // page starts and resumes.
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        // Runs the queued main-thread work so the fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // What the page's send button does with the typed message.
        ViewModelProvider(requireNotNull(page(activity.supportFragmentManager)))[ConnectionRequestViewModel::class.java].sendConnectionRequest("user-dana", context, " Glad we met ")
        // Each round runs the queued main-thread work and then sleeps 10 ms, for at most 300
        // rounds (about 3 s of sleep). The loop stops as soon as the activity is finishing.
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(10)
        }
        assertTrue(activity.isFinishing)
    }

    /**
     * Searches depth-first: each fragment is returned if it is the request fragment, and otherwise
     * its child fragment manager is searched. Returns null when none is found, and requireNotNull
     * turns that into a test failure.
     */
    private fun page(manager: FragmentManager): ConnectionRequestFragment? =
        manager.fragments.firstNotNullOfOrNull { fragment: Fragment ->
            fragment as? ConnectionRequestFragment ?: page(fragment.childFragmentManager)
        }
}
