/*
 * Closed set of four call-button states that a user row can show.
 */
package com.dravono.apps.feature.meetings

import androidx.compose.runtime.Immutable

@Immutable
sealed class UserButtonState {
    /**
     * Only JoinCall carries data: whether the call is audio only.
     */
    data class JoinCall(val audioOnly: Boolean) : UserButtonState()
    data object ComeBackLater : UserButtonState()
    data object CreateCall : UserButtonState()
    data object NoButton : UserButtonState()
}
