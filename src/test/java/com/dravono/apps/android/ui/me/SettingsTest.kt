/*
 * Checks SettingsViewModel against the test backend. Ben's online-presence toggle is loaded from
 * the server, saved when turned on, and reverted with a message when changed while offline. A
 * separate test checks that a chosen theme is applied at once and read back. Every wait uses
 * idleUntil, which advances the main looper in 50 ms steps for up to 10 s.
 */
package com.dravono.apps.android.ui.me

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.android.ui.me.settings.SettingsEvent
import com.dravono.apps.android.ui.me.settings.SettingsViewModel
import com.dravono.apps.core.data.graphql.ApiSettings
import java.nio.file.Path
import settings.view.ThemeMode
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings' online-presence toggle (saved to the user's preferences, reverted when offline) and theme. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun showingThePresenceIsSavedAndAChangeOfflineIsUndone() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().start().resume().get()
        // Ben is the signed-in user whose presence starts hidden.
        activity.accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val viewModel = ViewModelProvider(activity)[SettingsViewModel::class.java]
        viewModel.initialize()
        viewModel.loadSettings()
        // Ben hides his presence; the toggle follows the server once his profile is in.
        idleUntil { viewModel.state.isLoggedIn && !viewModel.state.isOnlineStatusVisible }
        assertFalse(viewModel.state.isOnlineStatusVisible)

        viewModel.setOnlineStatusVisible(true)
        // blockingLast blocks until the current-user stream completes, then reads its last value.
        // hidePresenceStatus false is the server-side form of a visible presence.
        idleUntil { !activity.accessRepository.observeCurrentUser().blockingLast().hidePresenceStatus }
        assertFalse(activity.accessRepository.observeCurrentUser().blockingLast().hidePresenceStatus)
        assertTrue(viewModel.state.isOnlineStatusVisible)

        // Offline, hiding it again is undone and the user told why.
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the shadow ConnectivityManager reports no connection, which
        // makes the next change count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val events = mutableListOf<SettingsEvent>()
        // Registered only now, so the list holds just the offline outcome, and single() fails on
        // zero messages or on more than one.
        viewModel.events.observeForever { events += it }
        viewModel.setOnlineStatusVisible(false)
        idleUntil { events.isNotEmpty() }
        // The toggle is back to visible, and the user's stored setting is still not hidden.
        assertTrue(viewModel.state.isOnlineStatusVisible)
        assertEquals(SettingsEvent.ShowMessage(activity.getString(app.presentation.StringIds.offlineMessage)), events.single())
        assertFalse(activity.accessRepository.observeCurrentUser().blockingLast().hidePresenceStatus)
    }

    @Test
    fun aChosenThemeIsAppliedAndKept() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
        val viewModel = ViewModelProvider(activity)[SettingsViewModel::class.java]
        viewModel.initialize()
        viewModel.setThemeMode(ThemeMode.DARK)
        // The night mode changes right away, before loadSettings runs.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Reading the settings back as DARK shows the choice was kept, not only applied.
        viewModel.loadSettings()
        idleUntil { viewModel.state.themeMode == ThemeMode.DARK }
        assertEquals(ThemeMode.DARK, viewModel.state.themeMode)
        // The default night mode is process-wide, so it is reset to follow the system. Otherwise
        // later tests would start in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
