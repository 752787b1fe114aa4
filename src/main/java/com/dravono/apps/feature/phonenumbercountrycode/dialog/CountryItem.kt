/*
 * Draws one tappable row of a country list: a single-line label with the flag, the localized name
 * and the ISO code, followed by the country's dialing code.
 */
package com.dravono.apps.feature.phonenumbercountrycode.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import phone.country.Country
import theme.Typography
import theme.Spacing
import theme.ThemeProvider

@Composable
fun CountryItem(
    country: Country,
    modifier: Modifier = Modifier,
    onCountryClicked: () -> Unit
) {
    // clickable is applied before the padding, so the touch and ripple area also covers the
    // vertical padding added below.
    val clickableModifier = modifier.clickable { onCountryClicked() }
    val textStyle = Typography.captionLarge
    val colors = ThemeProvider.colors
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = clickableModifier.then(Modifier
            .padding(vertical = Spacing.m)
            .fillMaxWidth())
    ) {
        // weight(1f) gives the label only the width left after the dialing code is measured, so a
        // long name is cut with an ellipsis while the code stays whole.
        Text(
            text = generateCountryItem(country),
            modifier = Modifier
                .weight(1f)
                .padding(end = Spacing.xs),
            style = textStyle,
            color = colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = country.phoneNumberCode,
            style = textStyle,
            color = colors.textPrimary
        )
    }
}


@Composable
private fun generateCountryItem(country: Country): String {
    // The label joins the string from Country.toFlagEmoji, a space, the localized name and the ISO
    // code in parentheses; a country named France with code FR gives that flag string followed by
    // " France (FR)".
    return Country.toFlagEmoji(country.isoCode) +
            " " +
            stringResource(country.nameRes) + " (${country.isoCode})"
}
