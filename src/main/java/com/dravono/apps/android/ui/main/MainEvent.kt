package com.dravono.apps.android.ui.main

import com.dravono.apps.feature.scan.base.ScanParams

/**
 * Sealed, so a `when` over events can be exhaustive without an else branch.
 */
sealed class MainEvent {

    /**
     * Open scan lead activity.
     */
    data class OpenScanActivity(val scanParams: ScanParams) : MainEvent()

    /**
     * Redirect to the terms and conditions.
     */
    data object RedirectToTermsAndConditions : MainEvent()
}
