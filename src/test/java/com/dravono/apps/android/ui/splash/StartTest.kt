/*
 * Checks where the app goes on launch, with the base URL set before every test and cleared after
 * it. screenAfterSplash runs SplashActivity, advances the main looper 500 ms and returns the class
 * name of the activity it started, or null if it started none. Robolectric records started
 * activities instead of launching them, so MainActivity is built directly when its own behaviour
 * is checked.
 */
package com.dravono.apps.android.ui.splash

import android.os.Looper
import android.view.View
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.android.ui.main.termsandconditions.TermsAndConditionsActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.login.welcome.WelcomeActivity
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launcher opens the welcome screen when no one is signed in, else the main shell with its tabs,
 * which sends a user who hasn't agreed to the terms to the terms gate.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    /**
     * Runs before each test, so every test here reaches the backend without setting the property
     * itself.
     */
    @Before
    fun pointAtTheStandIn() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    private fun screenAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun signedOutOpensTheWelcomeScreen() {
        // With no sign-in beforehand, the splash must lead to the welcome screen.
        assertEquals(WelcomeActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun signedInOpensTheMainShell() {
        // Ben is signed in before the splash runs, so the splash finds a session.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()

        assertEquals(MainActivity::class.java.name, screenAfterSplash())

        // Built directly because the started intent is only recorded. The bottom navigation being
        // visible shows the tabbed shell came up.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.bottomNavigation).visibility)
    }

    @Test
    fun aUserWhoHasNotAgreedToTheTermsIsSentToTheGate() {
        // Ada, unlike Ben, has not agreed to the terms.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ada-key", "ada-secret").blockingAwait()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The terms state comes from the server off the main thread.
        var next: String? = null
        // Up to 200 rounds of idling and a 25 ms sleep, about 5 s, until MainActivity has started
        // another activity. After that, the remaining rounds are skipped.
        repeat(200) {
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(main).nextStartedActivity?.component?.className
                Thread.sleep(25)
            }
        }
        assertEquals(TermsAndConditionsActivity::class.java.name, next)
    }
}
