package onboarding

/**
 * The sign-up onboarding's pages, in the order they are offered (order compares them).
 */
enum class OnboardingPage(val order: Int) {
    PASSWORD_SET(0),
    PROFILE_SET(1),
    PHOTO_SET(2),
}
