package com.dravono.apps.feature.scan.card.edit

internal sealed class PhoneNumberResult {
    /**
     * Success carries no data. Only Error carries a value, the failing PhoneType.
     */
    data object Success : PhoneNumberResult()

    data class Error(val field: PhoneType) : PhoneNumberResult()
}
