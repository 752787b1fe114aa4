/*
 * Draws a single-line outlined text field whose content and error state belong to the caller. It
 * shows only the text passed in and reports each edit through the callback, so the caller must
 * store the new value and pass it back before the field changes. The hint is drawn as placeholder
 * text in the theme's hint color.
 */
package app.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppOutlinedTextFieldDefaults
import theme.ThemeProvider
import theme.Typography
import theme.Dimensions

@Composable
fun ValidaTableTextFieldViewCompose(
    modifier: Modifier = Modifier,
    hint: String,
    text: String = "",
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onTextFieldInputChanged: (String) -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so the field always takes the full
    // width it is offered.
    OutlinedTextField(
        value = text,
        onValueChange = { onTextFieldInputChanged(it) },
        modifier = modifier.fillMaxWidth(),
        textStyle = Typography.bodyLarge,
        placeholder = {
            Text(
                text = hint,
                color = ThemeProvider.colors.textHint,
                style = Typography.bodyLarge
            )
        },
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = RoundedCornerShape(Dimensions.cornerRadius),
        colors = AppOutlinedTextFieldDefaults.textFieldColors()
    )
}
