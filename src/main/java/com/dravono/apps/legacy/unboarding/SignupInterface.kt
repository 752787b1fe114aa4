/*
 * Host activity contract for onboarding pages: read user data that may be null, send profile
 * edits, report uploaded photo URLs and the current page.
 */
package com.dravono.apps.legacy.unboarding

import com.dravono.apps.legacy.phone.ProfileUpdate
import app.eventperson.domain.MeSimpleUser
import onboarding.OnboardingPage

interface SignupInterface {
    fun getUserData(): MeSimpleUser?
    fun updateProfile(fieldsToUpdate: ProfileUpdate)
    fun onPhotoUploaded(uploadedPhotoUrl: String)
    fun setCurrentPage(currentPage: OnboardingPage)
}
