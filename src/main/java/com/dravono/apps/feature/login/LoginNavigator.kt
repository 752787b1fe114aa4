package com.dravono.apps.feature.login

import android.content.Context
import android.content.Intent

/**
 * The screens that the login feature opens in the rest of the app (IntentNavigator implements it).
 */
interface LoginNavigator {
    fun createGuestModeIntent(context: Context): Intent
}
