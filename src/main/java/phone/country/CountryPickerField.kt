package phone.country

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import phonenumber.countrycode.textfield.PhoneNumberTextField
import phonenumber.countrycode.textfield.TextFieldData

/**
 * A phone number field with its country picker, labelled; it reports the full number and whether it
 * is valid on each change. An empty number starts on the device's country.
 */
@Composable
fun CountryPickerField(
    modifier: Modifier = Modifier,
    label: String,
    text: () -> String,
    isValid: () -> Boolean,
    onValueChange: (CountryPickerState) -> Unit,
) {
    val context = LocalContext.current
    PhoneNumberTextField(
        textFieldData = TextFieldData(
            phoneNumber = text(),
            country = Country.detectCountry(context) ?: Country.getSortedCountries().first(),
            placeholder = label,
        ),
        modifier = modifier,
        onCountryCodeDataChanged = { onValueChange(CountryPickerState(it.fullPhoneNumber, it.isValid)) },
    )
}
