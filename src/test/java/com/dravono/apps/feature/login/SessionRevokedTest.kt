/*
 * Checks that a refresh ends the session once the server has already revoked the refresh token,
 * and that the session-expired screen's button opens the web login. The first test takes the
 * repository from a created SessionExpiredActivity, logs in, and subscribes to observeLoggedIn. It
 * then revokes the refresh token with a direct HTTP call and refreshes. The backend is closed and
 * the base-URL property cleared in @After.
 */
package com.dravono.apps.feature.login

import android.view.View
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.AccessRepository
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A session that the server revoked ends here at the next request, as revoked: the screens then lead to SessionExpiredActivity. */
@RunWith(RobolectricTestRunner::class)
class SessionRevokedTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun aRefusedTokenEndsTheSessionAsRevoked() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val screen = Robolectric.buildActivity(SessionExpiredActivity::class.java).create()
        val auth = screen.get().accessRepository
        // Only the app's own reaction to the event is watched here, not the screen's.
        screen.destroy()
        auth.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        // test() subscribes a TestObserver at this point, so only values emitted from now on are
        // recorded.
        val loggedOut = auth.observeLoggedIn().test()
        // The session is revoked elsewhere (another device signs it out).
        val refreshToken = (auth as AccessRepository).refreshToken!!
        // execute() is synchronous, and close() releases the response body.
        OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl + "/auth/logout")
                .post("""{"refreshToken":"$refreshToken"}""".toRequestBody("application/json".toMediaType())).build(),
        ).execute().close()

        // runCatching swallows any failure of the refresh, so that the checks below look only at
        // the state it left.
        runCatching { runBlocking { auth.refreshSession() } }

        // assertValue(true) requires exactly one value to have been emitted since the
        // subscription, and that it is true.
        loggedOut.assertValue(true)
        assertFalse(auth.isLoggedIn())
        assertTrue((auth as AccessRepository).accessToken == null)
    }

    @Test
    fun theExpiredScreenLeadsBackToTheLogin() {
        // setup starts the activity fully, with no login and no base URL set.
        val screen = Robolectric.buildActivity(SessionExpiredActivity::class.java).setup().get()
        screen.requireViewById<View>(R.id.actionButton).performClick()
        assertEquals(LoginWebViewActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
