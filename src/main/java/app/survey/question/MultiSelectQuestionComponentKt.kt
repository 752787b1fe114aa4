package app.survey.question

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import theme.AppCheckboxDefaults
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/**
 * A full-width row with a checkbox and its label; clicking anywhere on the row toggles the checkbox.
 *
 * @param text The label shown next to the checkbox.
 * @param checked Whether the checkbox is checked.
 * @param textStyle Style of the label.
 * @param onCheckedChange Callback receiving the toggled value.
 */
@Composable
fun CheckBoxTextButton(
    text: String,
    checked: Boolean,
    textStyle: TextStyle = Typography.HeadingStyles.body,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The row keeps no state. It reports !checked, and the caller must pass the new value back as
    // checked, or the box will not change. clickable comes before padding, so the padded area is
    // tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Checkbox,
                onClick = { onCheckedChange(!checked) },
            )
            .padding(horizontal = Spacing.m, vertical = Spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onCheckedChange is null, so the Checkbox takes no taps itself. The Row's clickable does
        // all toggling, so one tap reports once, and the whole row is the touch target.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = AppCheckboxDefaults.checkboxColors(),
        )
        Spacer(Modifier.width(Spacing.s))
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = ThemeProvider.colors.textPrimary,
            style = textStyle,
        )
    }
}

/**
 * Multiple choice (checkboxes) question component.
 *
 * @param text The question text to display as the field label.
 * @param options The ordered list of selectable options to render.
 * @param selectedOptions The current set of selected option IDs.
 * @param onCheckedChange Callback triggered when a checkbox is toggled.
 */
@Composable
fun MultiSelectQuestion(
    text: String,
    options: ImmutableList<ChoiceOption>,
    selectedOptions: ImmutableSet<String>,
    onCheckedChange: (String, Boolean) -> Unit,
) {
    Column {
        FieldLabel(text)

        // Each box is checked when its option.id is in selectedOptions. Options that share an id
        // show the same state and report the same id.
        options.forEach { option ->
            CheckBoxTextButton(
                text = option.label,
                checked = selectedOptions.contains(option.id),
                onCheckedChange = { isChecked -> onCheckedChange(option.id, isChecked) },
            )
        }
    }
}
