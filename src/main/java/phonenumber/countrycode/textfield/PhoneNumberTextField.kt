package phonenumber.countrycode.textfield

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravono.apps.feature.phonenumbercountrycode.dialog.CountryCodePickerDialog
import phone.country.BottomSheetCallbacks
import phone.country.Country
import phone.country.CountryCodeResolver
import theme.AppOutlinedTextFieldDefaults
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import validation.PhoneNumberValidator

/**
 * A composable function that displays a phone number input field with a country code picker.
 *
 * This component allows the user to enter a phone number separate from the country code.
 * It provides a visual representation of the selected country and allows changing it through a dialog.
 *
 * @param textFieldData [TextFieldData] object that contains required data to configure phone number text field
 * @param modifier Modifier used to adjust the layout or appearance of the text field.
 * @param onCountryCodeDataChanged Callback that returns [BottomSheetCallbacks] object and it's called whenever
 * the number or the selected country changes
 */
@Composable
fun PhoneNumberTextField(
    textFieldData: TextFieldData,
    modifier: Modifier = Modifier,
    onCountryCodeDataChanged: (BottomSheetCallbacks) -> Unit,
) {
    val context = LocalContext.current
    val phoneNumberValidator = PhoneNumberValidator(context)
    // Keyed on the incoming number and country, so a change to either from outside throws away
    // local edits and parses the value again. Edits made here do not change these keys.
    var phoneNumberValue by remember(textFieldData.phoneNumber, textFieldData.country) {
        mutableStateOf(
            resolvePhoneNumberValue(
                fullPhoneNumber = textFieldData.phoneNumber,
                defaultCountry = textFieldData.country,
                context = context
            )
        )
    }
    // Starts as valid, so no error is shown until the first edit or country change.
    var isPhoneValid by remember { mutableStateOf(true) }
    var isDialogVisible by remember { mutableStateOf(false) }

    Box {
        NumberTextField(
            isEnabled = isPhoneValid,
            phoneNumberValue = phoneNumberValue,
            textFieldData = textFieldData,
            modifier = modifier,
            onCountryCodeClick = { isDialogVisible = true },
        ) { newValue ->
            phoneNumberValue = phoneNumberValue.copy(phoneNumber = newValue)
            // This reads the country already held in state, so the number is always validated
            // against the currently selected code.
            val phoneInfo =
                buildFullNumberResult(
                    countryCode = phoneNumberValue.country.phoneNumberCode,
                    phoneNumber = newValue,
                    phoneNumberValidator = phoneNumberValidator,
                )
            isPhoneValid = phoneInfo.isValid
            onCountryCodeDataChanged(phoneInfo)
        }

        if (isDialogVisible) {
            CountryCodePickerDialog(
                countries = Country.getSortedCountries(),
                onDismissDialog = { isDialogVisible = false },
                onCountrySelected = { country ->
                    phoneNumberValue = phoneNumberValue.copy(country = country)
                    val phoneInfo =
                        buildFullNumberResult(
                            countryCode = country.phoneNumberCode,
                            phoneNumber = phoneNumberValue.phoneNumber,
                            phoneNumberValidator = phoneNumberValidator,
                        )
                    isPhoneValid = phoneInfo.isValid
                    isDialogVisible = false
                    onCountryCodeDataChanged(phoneInfo)
                },
            )
        }
    }
}

/**
 * Configures and displays the phone number input field component.
 *
 * @param isEnabled flag indicating if the text field is in valid state
 * @param phoneNumberValue selected country and text value of the phone number
 * @param textFieldData [TextFieldData] object that contains required data to configure phone number text field
 * @param modifier Modifier used to adjust the layout or appearance of the component.
 * @param onCountryCodeClick Callback invoked when the country code label is clicked
 * @param onNumberValueChanged Callback that produces new text value whenever number changes
 */
@Composable
private fun NumberTextField(
    isEnabled: Boolean,
    phoneNumberValue: PhoneNumberValue,
    textFieldData: TextFieldData,
    modifier: Modifier = Modifier,
    onCountryCodeClick: () -> Unit,
    onNumberValueChanged: (String) -> Unit,
) {
    val density = LocalDensity.current
    val focusRequester = remember { FocusRequester() }

    // This is 0.dp until the first layout pass, so the divider has no height on the first frame.
    var heightDp by remember { mutableStateOf(0.dp) }
    // The selection is kept here because TextFieldValue is rebuilt from the digits on every
    // recomposition. Without it, the cursor position would be lost each time.
    var selection by remember { mutableStateOf(TextRange.Zero) }

    val numberAsDigits = filterDigits(phoneNumberValue.phoneNumber)

    // The selection is stored on every change, but the callback fires only when the digits differ.
    // Cursor moves and rejected non-digit keystrokes therefore cause no revalidation.
    OutlinedTextField(
        value = TextFieldValue(
            text = numberAsDigits,
            selection = selection,
        ),
        onValueChange = { newValue ->
            val newText = filterDigits(newValue.text)
            selection = newValue.selection
            if (newText != numberAsDigits) onNumberValueChanged(newText)
        },
        modifier = modifier
            .focusRequester(focusRequester)
            // Remembers the text field height so the divider next to the country code can match it
            .onGloballyPositioned {
                // onGloballyPositioned reports the size in pixels, so it is converted to Dp with
                // the current density.
                heightDp = with(density) { it.size.height.toDp() }
            },
        // Colors
        colors = AppOutlinedTextFieldDefaults.textFieldColors(),
        // Styling
        shape = RoundedCornerShape(Spacing.m),
        textStyle = Typography.HeadingStyles.body,
        placeholder = {
            Text(
                text = textFieldData.placeholder,
                style = Typography.HeadingStyles.body,
                color = ThemeProvider.colors.textHint,
            )
        },
        leadingIcon = {
            CountryCodeLabel(
                country = phoneNumberValue.country,
                isEnabled = textFieldData.isCountryCodeEditable,
                heightProvider = { heightDp },
                onClick = {
                    focusRequester.requestFocus()
                    selection = TextRange(numberAsDigits.length)
                    onCountryCodeClick()
                }
            )
        },
        isError = !isEnabled,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
        ),
        singleLine = true,
    )
}

@Composable
private fun CountryCodeLabel(
    country: Country,
    isEnabled: Boolean,
    heightProvider: () -> Dp,
    onClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When the country code is not editable, null is passed as the action.
        ExhibitorSection(
            country = country,
            contentPadding = PaddingValues(
                start = Spacing.m,
                end = Spacing.s,
            ),
            action = onClick.takeIf { isEnabled },
        )
        VerticalDivider(
            modifier = Modifier
                .height(heightProvider())
                .padding(Spacing.xs),
            color = ThemeProvider.colors.divider
        )
    }
}

private fun buildFullNumberResult(
    countryCode: String,
    phoneNumber: String,
    phoneNumberValidator: PhoneNumberValidator,
): BottomSheetCallbacks {
    return BottomSheetCallbacks(
        fullPhoneNumber = if (phoneNumber.isBlank()) phoneNumber else "$countryCode$phoneNumber",
        isValid = phoneNumberValidator.isValid(phoneNumber, countryCode),
    )
}

/**
 * Char.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
 */
private fun filterDigits(value: String): String =
    value.filter { it.isDigit() }

private fun resolvePhoneNumberValue(
    fullPhoneNumber: String,
    defaultCountry: Country,
    context: Context,
): PhoneNumberValue {
    val country = (if (fullPhoneNumber.isNotBlank()) {
        // Try to match country codes in order of length to handle prefixes
        val matchingCountries =
            Country.getSortedCountries().filter { fullPhoneNumber.startsWith(it.phoneNumberCode) }
                .sortedBy { it.phoneNumberCode.length }

        var matchingCountry: Country? = null
        for (country in matchingCountries) {
            matchingCountry = CountryCodeResolver.findCountry(fullPhoneNumber, country.phoneNumberCode)
            if (matchingCountry != null) {
                break
            }
        }

        // If the resolver returns no country for any candidate, the shortest matching code's
        // country is used. If no code is a prefix at all, the result is null and falls back to
        // defaultCountry.
        matchingCountry ?: matchingCountries.firstOrNull()
    } else {
        // A blank number takes its country from the context, and falls back to defaultCountry when
        // that gives null.
        Country.detectCountry(context)
    }) ?: defaultCountry
    // If the chosen country's code does not occur in the string, substringAfter returns the whole
    // string unchanged. A blank input therefore stays blank.
    val phoneNumber =
        fullPhoneNumber.substringAfter(country.phoneNumberCode)

    return PhoneNumberValue(
        country = country,
        phoneNumber = phoneNumber,
    )
}
