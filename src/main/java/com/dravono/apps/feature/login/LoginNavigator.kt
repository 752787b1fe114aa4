package com.dravono.apps.feature.login

import android.content.Context
import android.content.Intent

/**
 * The screens that the login feature opens in the rest of the app (IntentNavigator implements it).
 */
interface LoginNavigator {
    fun createGuestModeIntent(context: Context): Intent

    // The web login's and registration's hand-back: the onboarding stores the tokens
    fun openSignupOnboarding(context: Context, refreshToken: String, accessToken: String): Intent
}
