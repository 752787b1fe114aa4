package com.dravono.apps.feature.phonenumbercountrycode.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppTextFieldDefaults
import theme.AppTypography

@Composable
fun CountrySearchTextField(
    queryText: String,
    onValueChange: (String) -> Unit
) {
    // The field is controlled by the caller. Typed text shows only once the caller passes the new
    // value back as queryText. singleLine stops Enter from adding a newline.
    OutlinedTextField(
        value = queryText,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth(),
        placeholder = CountrySearchFieldComposables.searchHintLambda,
        leadingIcon = CountrySearchFieldComposables.searchIconLambda,
        textStyle = AppTypography.Heading.body,
        colors = AppTextFieldDefaults.textFieldColors(Color.Transparent),
        singleLine = true
    )
}
