package com.dravono.apps.maps.lannelio.routing

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dravono.apps.core.common.capitalizeFirst
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * The shown text always comes from the text parameter, so typing shows nothing until the caller
 * passes the changed text back.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun DirectionTextField(
    text: String,
    hint: String,
    modifier: Modifier = Modifier,
    onTextChangedListener: (String) -> Unit,
    onFocusChangedListener: () -> Unit,
) {
    // Only the selection is kept as state; it starts at the end of the text
    var selection by remember { mutableStateOf(TextRange(text.length)) }

    // The same colours apply when focused, unfocused and disabled, and the indicator line is
    // hidden, so the field looks alike in every state.
    val textFieldColors = TextFieldDefaults.colors().copy(
        unfocusedContainerColor = ThemeProvider.colors.inputBackground,
        focusedContainerColor = ThemeProvider.colors.inputBackground,
        disabledContainerColor = ThemeProvider.colors.inputBackground,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        unfocusedTextColor = ThemeProvider.colors.textPrimary,
        focusedTextColor = ThemeProvider.colors.textPrimary,
        disabledTextColor = ThemeProvider.colors.textPrimary,
    )

    TextField(
        value = TextFieldValue(text, selection),
        onValueChange = { textFieldChanges ->
            selection = textFieldChanges.selection
            if (text != textFieldChanges.text) {
                // Only text edits reach the caller; cursor or selection moves just update local
                // state. Once the caller passes the new text back, it is shown with the remembered
                // selection, e.g. typing "c" after "a" in "ab" keeps the cursor at 2.
                onTextChangedListener(textFieldChanges.text)
            }
        },
        textStyle = Typography.HeadingStyles.heading,
        singleLine = true,
        modifier = modifier.onFocusChanged {
            // Only gaining focus notifies the caller; losing focus is ignored.
            if (it.isFocused) {
                onFocusChangedListener()
            }
        },
        placeholder = {
            Text(
                text = hint.capitalizeFirst(),
                color = ThemeProvider.colors.textHint,
                style = Typography.HeadingStyles.heading
            )
        },
        shape = RoundedCornerShape(Spacing.cornerRadius),
        colors = textFieldColors,
    )
}
