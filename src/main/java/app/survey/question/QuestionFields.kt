/*
 * Provides the input fields of a qualification form: a radio list for single-choice questions and
 * outlined text fields for free text and notes, each under a FieldLabel. They hold no state: the
 * caller passes the current selection or text and gets every change through the callback.
 */
package app.survey.question

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import kotlinx.collections.immutable.ImmutableList
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** A single-choice question: its label, then one radio row per option. */
@Composable
fun SingleSelectQuestion(
    label: String,
    options: ImmutableList<ChoiceOption>,
    selectedOptionId: String?,
    onOptionSelect: (String) -> Unit,
) {
    Column {
        FieldLabel(label)
        // The whole row is clickable with the radio-button role, so a tap on the option's text
        // also selects it and reports the option's id.
        options.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(role = Role.RadioButton, onClick = { onOptionSelect(option.id) })
                    .padding(horizontal = Spacing.m, vertical = Spacing.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The radio takes no click of its own, so each tap reaches onOptionSelect once,
                // through the row; a null selectedOptionId leaves every radio unselected.
                RadioButton(selected = option.id == selectedOptionId, onClick = null)
                Text(text = option.label, color = ThemeProvider.colors.textPrimary, style = Typography.HeadingStyles.body)
            }
        }
    }
}

/** A text question: its label and a field that keeps at most maxCharLength characters. */
@Composable
fun TextQuestion(
    label: String,
    hint: String,
    value: String,
    maxCharLength: Int,
    onValueChange: (String) -> Unit,
) {
    Column {
        FieldLabel(label)
        TextInput(value, hint, Modifier.fillMaxWidth().padding(horizontal = Spacing.m)) {
            // Longer input is cut before the caller sees it: with a limit of 100, a 150-character
            // paste arrives as its first 100 characters.
            onValueChange(it.take(maxCharLength))
        }
    }
}

/** The lead's notes. */
@Composable
fun NotesTextField(
    notes: String,
    label: String,
    placeholder: String,
    onNotesChanged: (String) -> Unit,
) {
    Column {
        FieldLabel(label)
        // Notes have no length limit; each edit passes straight to onNotesChanged.
        TextInput(notes, placeholder, Modifier.fillMaxWidth().padding(horizontal = Spacing.m), onNotesChanged)
    }
}

@Composable
private fun TextInput(value: String, placeholder: String, modifier: Modifier, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(placeholder) },
    )
}
