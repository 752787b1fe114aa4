package com.dravono.apps.feature.scan.card.edit

internal sealed class PhoneNumberResult {
    /**
     * PhoneSuccess carries no data. Only PhoneTypeError carries a value, the failing PhoneType.
     */
    data object PhoneSuccess : PhoneNumberResult()

    data class PhoneTypeError(val field: PhoneType) : PhoneNumberResult()
}
