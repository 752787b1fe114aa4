/*
 * Either hides the access mode or shows exactly one AccessMode.
 */
package com.dravono.apps.feature.community.event.details

sealed class AccessModeState {

    object Hidden : AccessModeState()

    data class Show(
        val mode: AccessMode
    ) : AccessModeState()
}
