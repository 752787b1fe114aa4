/*
 * One-shot navigation requests from the welcome screen; each URL may be null.
 */
package com.dravono.apps.feature.login.welcome

sealed class WelcomeEffect {
    data class OpenPrivacyPolicy(val privacyPolicyUrl: String?) : WelcomeEffect()
    data class OpenTermsOfUse(val termsOfUseUrl: String?) : WelcomeEffect()
}
