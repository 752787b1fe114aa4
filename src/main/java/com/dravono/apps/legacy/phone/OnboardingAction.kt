/*
 * Outcome of resolving onboarding: nothing to show, or the next page.
 */
package com.dravono.apps.legacy.phone

import onboarding.OnboardingPage

sealed class OnboardingAction {
    object Idle : OnboardingAction()
    data class ShowNextPage(val page: OnboardingPage) : OnboardingAction()
}
