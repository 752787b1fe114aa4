/*
 * Checks logout through the app's injected access repository, against a local backend started from
 * a sample JSON data file. Each test sets the base-URL property, takes the repository from a
 * created SessionExpiredActivity, and logs in with a key and secret. The first test logs out on a
 * background coroutine while it pumps the Robolectric main looper, then uses a second token to see
 * whether the server revoked it. The second test starts logout from the Me tab's view model and
 * polls the started activities for the welcome screen. The @After method clears the property and
 * closes the backend.
 */
package com.dravono.apps.feature.login

import android.os.Looper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.android.coreapi.SelfQuery
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.di.IntentNavigator
import app.di.ViewIds
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.android.ui.me.MeFragment
import com.dravono.apps.android.ui.me.MeViewModel
import com.dravono.apps.feature.login.welcome.WelcomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.graphql.executeMutation
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logging out through the app's AuthRepository ends the session on the server and wipes it here. */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {
    /**
     * A new backend is started for each test instance and closed in stop.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun logOutRevokesTheSessionAndWipesIt() {
        // The property is set before the activity is created, so the repository the activity
        // receives talks to this backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The repository as a screen gets it: injected into an activity of the app.
        val auth = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
        // blockingAwait blocks until the login Completable completes, and rethrows its error if it
        // fails.
        auth.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        assertTrue(auth.isLoggedIn())
        // A second login gives a separate access token for the same account; use closes that
        // client afterwards.
        val otherToken = ApolloClients.core { null }.use { apollo ->
            runBlocking { apollo.executeMutation(LoginWithSecretMutation(key = "ada-key", secret = "ada-secret")) }
                .loginWithSecret.authConnection.accessToken
        }

        // The sign-out web page loads on the main thread while logOut waits for it.
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val logOut = GlobalScope.async(Dispatchers.IO) { auth.logOut() }
        // idleFor moves Robolectric's clock forward in 50 ms steps and runs the main-thread tasks
        // that fall due. The loop ends only when the background logOut has completed.
        while (!logOut.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        // await rethrows any exception that logOut threw.
        runBlocking { logOut.await() }

        assertFalse(auth.isLoggedIn())
        assertNull(auth.currentUser)
        // The server revoked the user's tokens, so the user's other session is signed out too.
        val self = ApolloClients.core { otherToken }.use { apollo -> runBlocking { apollo.query(SelfQuery()).execute() } }
        // A request sent with the other token returns no data.
        assertNull(self.data)
    }

    @Test
    fun logOutFromTheMeTabOpensTheWelcomeScreenSignedOut() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val auth = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
        // This test logs in with a different account from the first.
        auth.loginWithKeys("dana-key", "dana-secret").blockingAwait()
        // setup takes the activity through create, start, resume and visible; the intent comes
        // from the app's navigator.
        val main = Robolectric.buildActivity(MainActivity::class.java, IntentNavigator().openDefault(RuntimeEnvironment.getApplication()))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Selecting the third tab and idling the looper puts MeFragment into the fragment tree.
        main.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = ViewIds.thirdTabItem
        shadowOf(Looper.getMainLooper()).idle()
        // fragments searches the child fragment managers as well, and first() throws if no
        // MeFragment was found.
        val me = fragments(main.supportFragmentManager).filterIsInstance<MeFragment>().first()

        // What the logout dialog's confirmation calls.
        ViewModelProvider(me)[MeViewModel::class.java].logOut()
        val started = mutableListOf<String?>()
        // There are at most 400 rounds. Once the welcome screen has been recorded, the remaining
        // rounds do nothing. nextStartedActivity returns null when its queue is empty, which ends
        // generateSequence.
        repeat(400) {
            if (WelcomeActivity::class.java.name !in started) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                generateSequence { shadowOf(main).nextStartedActivity }.forEach { started += it.component?.className }
                Thread.sleep(10)
            }
        }

        // If the assertion fails, its message lists every activity class that was started.
        assertTrue(started.toString(), WelcomeActivity::class.java.name in started)
        assertFalse(auth.isLoggedIn())
    }

    /**
     * Depth-first: each fragment comes before the fragments of its own child manager.
     */
    private fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }
}
