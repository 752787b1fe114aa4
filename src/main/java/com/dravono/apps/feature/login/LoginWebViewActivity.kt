/*
 * Shows the web login page and checks every URL the page navigates to for session tokens.
 * createIntent stores an optional event id and a login flag as extras, and getUrl reads both back
 * to build the page. shouldOverrideUrl lets the page go on until readTokens finds tokens. It then
 * starts the sign-up onboarding with them and closes this activity.
 */
package com.dravono.apps.feature.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.web.web.BaseWebActivity
import javax.inject.Inject
import webhelpers.LoginWebHelper

/**
 * Web login. The page ends on a hand-back URL carrying the session tokens; they go to the sign-up
 * onboarding, which stores them and completes the profile before the main screen.
 */
class LoginWebViewActivity : HiltLoginActivity<ErrorState, SimpleViewModel>() {

    companion object {
        private const val EXTRA_EVENT_ID = "eventId"
        private const val EXTRA_SHOULD_PERFORM_LOGIN = "shouldPerformLogin"

        fun createIntent(context: Context, eventId: String?, shouldPerformLogin: Boolean): Intent =
            Intent(context, LoginWebViewActivity::class.java).apply {
                // The base web activity's arguments go in first: no title and a visible toolbar.
                putExtras(BaseWebActivity.createArgs(title = null, displayToolbar = true))
                putExtra(EXTRA_EVENT_ID, eventId)
                putExtra(EXTRA_SHOULD_PERFORM_LOGIN, shouldPerformLogin)
            }
    }

    @Inject
    lateinit var webHelper: LoginWebHelper

    @Inject
    lateinit var navigator: LoginNavigator

    override fun getUrl(): String =
        webHelper.createLoginUrl(
            intent.getStringExtra(EXTRA_EVENT_ID),
            intent.getBooleanExtra(EXTRA_SHOULD_PERFORM_LOGIN, false),
        )

    override fun shouldOverrideUrl(url: String): Boolean {
        // Returning false for a URL without tokens lets the web view load it as usual.
        val tokens = webHelper.readTokens(url) ?: return false
        startActivity(navigator.openSignupOnboarding(this, tokens.refreshToken, tokens.accessToken))
        // Finishing removes the login page, so going back from the onboarding does not return to
        // it.
        finish()
        return true
    }

    override fun createViewModel(): SimpleViewModel = ViewModelProvider(this).get(SimpleViewModel::class.java)

    override fun onStateRendered(state: ErrorState) = Unit
}
