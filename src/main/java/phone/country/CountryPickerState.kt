package phone.country

/** A phone number field's number (with its dial code) and whether it is a valid number. */
data class CountryPickerState(
    val text: String = "",
    val isValid: Boolean = true,
)
