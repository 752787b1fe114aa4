package com.dravono.apps.android.ui.main.termsandconditions

/**
 * Accept is enabled once both boxes are checked; isLoading shows the loader while the agreement
 * is sent.
 */
data class TermsAndConditionsState(
    val isAcceptEnabled: Boolean,
    val isLoading: Boolean,
)
