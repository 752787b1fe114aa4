/*
 * A link counts as signup when its path contains the signup path string; a null path gives false.
 */
package com.dravono.apps.legacy.phone

import android.content.Context
import android.net.Uri
import resources.Strings

class SignupLinkMatcher {

    fun isSignupLink(context: Context, appLinkData: Uri): Boolean {
        return appLinkData.path?.contains(context.getString(Strings.signupLinkPath)) == true
    }
}
