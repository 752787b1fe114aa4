package com.dravono.apps.android.ui.main.termsandconditions

/**
 * Accept is enabled once both boxes are checked; isLoading shows the loader while accepting.
 */
data class TermsAndConditionsState(
    val isAcceptEnabled: Boolean = false,
    val isLoading: Boolean = false,
)
