package com.dravono.apps.legacy.phone

import app.eventperson.domain.MeSimpleUser
import onboarding.OnboardingPage
import org.junit.Assert.assertEquals
import org.junit.Test

// Which onboarding page comes next: the profile while it lacks something, then the photo, then none
class OnboardingPageResolverTest {
    private val resolver = OnboardingPageResolver()
    private val complete = MeSimpleUser("u1", "Ada", "Lovelace", null, "Analytical", null, "https://p/ada.png", null, bio = "Engines")

    @Test
    fun incompleteProfileThenMissingPhotoThenDone() {
        val noCompany = complete.copy(organization = "")
        assertEquals(OnboardingAction.ShowNextPage(OnboardingPage.PROFILE_SET), resolver.nextPage(noCompany, null))
        assertEquals(OnboardingAction.ShowNextPage(OnboardingPage.PROFILE_SET), resolver.nextPage(complete.copy(bio = null), OnboardingPage.PASSWORD_SET))

        val noPhoto = noCompany.copy(photoUrl = null)
        // Past the profile page, a still incomplete profile is not offered again
        assertEquals(OnboardingAction.ShowNextPage(OnboardingPage.PHOTO_SET), resolver.nextPage(noPhoto, OnboardingPage.PROFILE_SET))
        assertEquals(OnboardingAction.Idle, resolver.nextPage(noPhoto, OnboardingPage.PHOTO_SET))

        assertEquals(OnboardingAction.Idle, resolver.nextPage(complete, null))
        assertEquals(OnboardingAction.Idle, resolver.nextPage(null, null))
    }
}
