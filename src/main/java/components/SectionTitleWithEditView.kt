package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import resources.R
import theme.ThemeProvider
import theme.Typography

/**
 * A row with a section title and, when [checked] is true, a clickable uppercase "Edit" label
 * at the other end of the row that invokes [onEditClick].
 *
 * @param modifier Modifier applied to the container row.
 * @param title The text to display as the section title.
 * @param checked When true, displays the "Edit" label next to the title.
 * @param onEditClick Callback invoked when the Edit label is tapped.
 */
@Composable
fun SectionTitleWithEditView(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    onEditClick: () -> Unit,
) {
    // SpaceBetween pushes the Edit label to the far end of the row. With checked false, only the
    // title is shown, at the start.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = Typography.headingLarge,
            color = ThemeProvider.colors.onPrimary,
        )
        if (checked) {
            // The ripple is unbounded, so it may draw beyond the text bounds. The interaction
            // source is remembered so it survives recomposition. uppercase() here ignores the
            // device locale.
            Text(
                modifier = Modifier
                    .clickable(
                        indication = ripple(bounded = false),
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = onEditClick,
                    ),
                text = stringResource(R.string.all_lbl_edit).uppercase(),
                style = Typography.bodySmall,
                color = ThemeProvider.colors.actionText,
            )
        }
    }
}
