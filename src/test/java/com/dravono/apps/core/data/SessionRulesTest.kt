package com.dravono.apps.core.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.session.SessionState
import com.dravono.apps.data.model.SelfUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vm.SessionPreferences

/**
 * The session rules the start rests on: signed out, guest (may skip login) or logged in, kept
 * across a restart in the session preferences.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {

    private fun session() = SessionManager(
        SessionPreferences(
            RuntimeEnvironment.getApplication()
                .getSharedPreferences("session", Context.MODE_PRIVATE),
        ),
    )

    @Test
    fun signedOutGuestAndLoggedIn() {
        val session = session()
        assertEquals(SessionState.LOGGED_OUT, session.getSessionMode())
        assertFalse(session.isLoggedIn() || session.isInGuestMode())

        session.startGuestMode()
        assertTrue(session().isInGuestMode())
        assertFalse(session().isLoggedIn())

        // A full login wins over the guest flag left from before.
        session.accessToken = "access"
        session.refreshToken = "refresh"
        session.safeSelfUser = SelfUser("u1", "Ada", "L", listOf("a@b.c"), true, null, null, null, false, null)
        val restarted = session()
        assertTrue(restarted.isLoggedIn())
        assertEquals("u1", restarted.safeSelfUser?.userId)

        restarted.notifyLoggedOut(isSessionRevoked = false)
        assertEquals(SessionState.LOGGED_OUT, session().getSessionMode())
    }
}
