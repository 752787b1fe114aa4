package phonenumber.countrycode.textfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import phone.country.Country
import theme.ThemeProvider
import theme.Typography

/** The country's flag and dial code at the field's start; a tap calls action, when there is one. */
@Composable
internal fun ExhibitorSection(
    country: Country,
    contentPadding: PaddingValues,
    action: (() -> Unit)?,
) {
    Text(
        text = Country.toFlagEmoji(country.isoCode) + " " + country.phoneNumberCode,
        style = Typography.HeadingStyles.body,
        color = ThemeProvider.colors.textPrimary,
        modifier = (if (action != null) Modifier.clickable(onClick = action) else Modifier).padding(contentPadding),
    )
}
