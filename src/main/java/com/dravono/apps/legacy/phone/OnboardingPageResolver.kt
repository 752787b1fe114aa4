/*
 * Picks the next onboarding page from the user data, checking the profile page before the photo
 * page and skipping any page whose order is not after the current page's order.
 */
package com.dravono.apps.legacy.phone

import app.eventperson.domain.MeSimpleUser
import onboarding.OnboardingPage

class OnboardingPageResolver {

    private fun isProfileIncomplete(user: MeSimpleUser): Boolean {
        // Incomplete when first or last name is empty, or company or bio is null or empty.
        return (user.firstName.isEmpty() || user.lastName.isEmpty() || user.company?.isEmpty() != false || user.bio.isNullOrEmpty())
    }

    fun nextPage(userData: MeSimpleUser?, currentPage: OnboardingPage?): OnboardingAction {
        if (userData == null) {
            return OnboardingAction.Idle
        }

        if ((currentPage == null || currentPage.order < OnboardingPage.PROFILE_SET.order) && isProfileIncomplete(userData)) {
            return OnboardingAction.ShowNextPage(OnboardingPage.PROFILE_SET)
        }

        return if ((currentPage == null || currentPage.order < OnboardingPage.PHOTO_SET.order) && userData.photoUrl.isNullOrEmpty()) {
            OnboardingAction.ShowNextPage(OnboardingPage.PHOTO_SET)
        } else OnboardingAction.Idle

    }
}
