/*
 * Compose text fields built on Material 3 OutlinedTextField in the app's theme. TextArea is the
 * plain field. SuggestionsTextArea puts a horizontally scrolling row of suggestion chips above a
 * TextArea and sends a tapped chip's text through the same onValueChange, so the caller's state
 * remains the one place the text lives.
 */
package com.dravono.apps.core.ui.compose.components.textarea

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import theme.AppOutlinedTextFieldDefaults
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** A multi-line text field with its label, a hint while empty and a counter under it. */
@Composable
fun TextArea(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    hint: String? = null,
    counter: String? = null,
    onValueChange: (String) -> Unit,
) {
    // The field fills the width and stays at least 120dp tall; the hint and counter slots are left
    // out entirely when null rather than drawn empty.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().heightIn(min = 120.dp),
        label = { Text(label) },
        placeholder = hint?.let { { Text(it, color = ThemeProvider.colors.textHint) } },
        supportingText = counter?.let { { Text(it, style = Typography.LabelStyles.labelTiny) } },
        colors = AppOutlinedTextFieldDefaults.textFieldColors(),
        shape = RoundedCornerShape(Spacing.s),
        textStyle = Typography.HeadingStyles.body,
    )
}

/** A TextArea with ready-made messages above it; tapping one puts it in the field. */
@Composable
fun SuggestionsTextArea(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    hint: String? = null,
    counter: String? = null,
    suggestions: ImmutableList<String>,
    onValueChange: (String) -> Unit,
) {
    // The caller's modifier goes to the inner field, not to this column, so sizing from the caller
    // applies to the text field.
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.s)) {
        // An empty list draws no row, so no spacing gap is added above the field.
        if (suggestions.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(Spacing.s),
            ) {
                // A tapped chip replaces the whole text rather than appending to it; long
                // suggestions are cut to one line with an ellipsis.
                suggestions.forEach { suggestion ->
                    SuggestionChip(
                        onClick = { onValueChange(suggestion) },
                        label = { Text(suggestion, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    )
                }
            }
        }
        TextArea(value, label, modifier, hint, counter, onValueChange)
    }
}
