package com.dravono.apps.legacy.phone

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Where the sign-up onboarding goes when it is done (IntentNavigator implements it).
 */
interface OnboardingNavigator {
    fun openDefault(context: Context): Intent

    fun openDeepLink(context: Context, uri: Uri): Intent
}
