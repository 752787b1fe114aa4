package phonenumber.countrycode.textfield

import phone.country.Country

/**
 * What the phone number field starts from: the stored number (with its dial code), the country
 * used when the number names none, the hint, and whether the country may be changed.
 */
data class TextFieldData(
    val phoneNumber: String,
    val country: Country,
    val placeholder: String,
    val isCountryCodeEditable: Boolean = true,
)

/** The field's current country and the number typed after its dial code. */
internal data class PhoneNumberValue(
    val country: Country,
    val phoneNumber: String,
)
