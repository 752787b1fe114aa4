/*
 * Opens the web registration page for an event and passes the tokens found in a later URL to the
 * sign-up onboarding. createIntent stores the event id and slug as extras, and getUrl reads both
 * back to build the page. shouldOverrideUrl checks each URL with readTokens. Once tokens appear,
 * it opens the onboarding and closes this activity.
 */
package com.dravono.apps.feature.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.web.web.BaseWebActivity
import javax.inject.Inject
import webhelpers.RegistrationWebHelper

/**
 * Web registration to an event. Like the web login, its hand-back tokens go to the sign-up
 * onboarding.
 */
class RegistrationWebViewActivity : HiltRegistrationActivity<ErrorState, SimpleViewModel>() {

    companion object {
        private const val EXTRA_EVENT_ID = "eventId"
        private const val EXTRA_EVENT_SLUG = "eventSlug"

        fun createIntent(context: Context, eventId: String, eventSlug: String): Intent =
            Intent(context, RegistrationWebViewActivity::class.java).apply {
                putExtras(BaseWebActivity.createArgs(title = null, displayToolbar = true))
                putExtra(EXTRA_EVENT_ID, eventId)
                putExtra(EXTRA_EVENT_SLUG, eventSlug)
            }
    }

    @Inject
    lateinit var webHelper: RegistrationWebHelper

    @Inject
    lateinit var navigator: LoginNavigator

    /**
     * Both extras are required, so an intent built without createIntent makes getUrl throw
     * IllegalArgumentException.
     */
    override fun getUrl(): String =
        webHelper.createRegistrationUrl(
            requireNotNull(intent.getStringExtra(EXTRA_EVENT_ID)),
            requireNotNull(intent.getStringExtra(EXTRA_EVENT_SLUG)),
        )

    override fun shouldOverrideUrl(url: String): Boolean {
        // Any URL without tokens returns false, leaving the web view to load it.
        val tokens = webHelper.readTokens(url) ?: return false
        startActivity(navigator.openSignupOnboarding(this, tokens.refreshToken, tokens.accessToken))
        finish()
        // True keeps the web view from loading the hand-back URL itself.
        return true
    }

    override fun createViewModel(): SimpleViewModel = ViewModelProvider(this).get(SimpleViewModel::class.java)

    override fun onStateRendered(state: ErrorState) = Unit
}
