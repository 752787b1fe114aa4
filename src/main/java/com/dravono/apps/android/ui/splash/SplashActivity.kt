/*
 * Shows the splash layout, starts a feedback session, picks the next screen from the login state,
 * opens it after a 400 ms delay and then finishes itself. A logged-in user with a known
 * currentUser also triggers the config preload and tags the crash reporter and analytics with the
 * user id. A user who can skip login goes to MainActivity without that, and anyone else goes to
 * the welcome screen.
 */
package com.dravono.apps.android.ui.splash

import android.os.Bundle
import android.os.Handler
import androidx.activity.enableEdgeToEdge
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.core.common.CrashReporter
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.feature.community.event.details.feedback.FeedbackSessionCounter
import com.dravono.apps.feature.login.welcome.WelcomeActivity
import app.di.ConfigLoader
import app.di.LayoutIds
import javax.inject.Inject

class SplashActivity : SplashBaseActivity() {

    private companion object

    @Inject
    lateinit var dataPreloader: ConfigLoader

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var feedbackSessionCounter: FeedbackSessionCounter

    private var sessionRevoked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.splash)

        feedbackSessionCounter.startSession()

        navigateToNextScreen()
        // This runs before the next screen starts, because navigateToNextScreen only posts the
        // launch.
        preferencesManager.alreadyLaunchedSingleCommunity = false
    }

    private fun navigateToNextScreen() {
        val currentUser = accessRepository.currentUser
        // Branches are checked in order, so a logged-in state with a null currentUser falls
        // through to canSkipLogin.
        val intent = when {
            accessRepository.isLoggedIn() && currentUser != null -> {
                dataPreloader.loadConfigOnce()
                CrashReporter.setUserId(currentUser.userId) // crash reporter
                firebaseAnalytics.setUserId(currentUser.userId) // firebase
                MainActivity.newIntent(this)
            }

            accessRepository.canSkipLogin() -> MainActivity.newIntent(this)
            else -> WelcomeActivity.createIntent(this)
        }
        Handler().postDelayed(
            {
                startActivity(intent)
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish()
            }, 400
        )
    }

    override fun shouldSetNavigationBarColor() = sessionRevoked

    override fun onLoggedOut(isSessionRevoked: Boolean) {
    }
}
