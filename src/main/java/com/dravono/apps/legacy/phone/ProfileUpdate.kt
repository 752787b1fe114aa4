package com.dravono.apps.legacy.phone

/**
 * The profile page's edits, staged until the onboarding saves the profile.
 */
data class ProfileUpdate(
    val firstName: String,
    val lastName: String,
    val bio: String?,
    val company: String?,
) {
    val organization: String? get() = company

    // The profile page has no job title field, so the fetched one is kept
    val jobTitle: String? get() = null
}
