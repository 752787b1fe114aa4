package phone.country

/**
 * What the phone number field reports on each change: the number with its dial code (blank when
 * none is typed) and whether it is a valid number of that country.
 */
data class BottomSheetCallbacks(
    val fullPhoneNumber: String,
    val isValid: Boolean,
)
