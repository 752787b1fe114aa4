/*
 * Builds the full-width, single-line search field of the country dialog, with a hint and a search
 * icon. The field keeps no text of its own: it shows queryText and hands each edit to
 * onValueChange.
 */
package com.dravono.apps.feature.phonenumbercountrycode.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.presentation.DrawableIds
import app.presentation.StringIds
import theme.AppOutlinedTextFieldDefaults
import theme.ThemeProvider
import theme.Typography

@Composable
fun CountrySearchTextField(
    queryText: String,
    onValueChange: (String) -> Unit
) {
    // The caller must store each new value and pass it back as queryText, or the typed characters
    // never show up. The container color passed to textFieldColors is transparent.
    OutlinedTextField(
        value = queryText,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth(),
        // The hint and the icon as CountrySearchFieldComposables' lambdas draw them.
        placeholder = {
            Text(
                text = stringResource(StringIds.countrySearchPlaceholder),
                color = ThemeProvider.colors.textHint,
                style = Typography.HeadingStyles.body,
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(DrawableIds.searchIcon),
                contentDescription = stringResource(StringIds.searchIconDescription),
            )
        },
        textStyle = Typography.HeadingStyles.body,
        colors = AppOutlinedTextFieldDefaults.textFieldColors(Color.Transparent),
        singleLine = true
    )
}
