/*
 * Lists slot availability states: loading, none, error, or available with a flag that enables the
 * button.
 */
package com.dravono.apps.feature.briledor.meet.invitation

sealed class SlotsAvailability {
    data object Loading : SlotsAvailability()
    data object NoSlots : SlotsAvailability()
    data object Error : SlotsAvailability()
    data class Available(val buttonEnabled: Boolean) : SlotsAvailability()
}
