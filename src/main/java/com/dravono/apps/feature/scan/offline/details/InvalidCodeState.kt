package com.dravono.apps.feature.scan.offline.details

import androidx.annotation.StringRes

/**
 * Whether an offline scan's code was refused when it was synchronised, and why.
 */
sealed class InvalidCodeState {
    data object None : InvalidCodeState()
    data class Message(@StringRes val textRes: Int) : InvalidCodeState()
}
