/*
 * Lays out a full-width, padded row that holds a title and an app-styled Switch on the trailing
 * end, with both centred vertically.
 */
package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import theme.AppSwitchDefaults
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun TitleSwitch(
    title: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Because fillMaxWidth comes before padding, the row keeps the full width and the padding
    // insets its content inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.m, vertical = Spacing.l),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives the title all the width the switch leaves, so a long title wraps
        // instead of pushing the switch off the row, and the end padding keeps a Spacing.m gap
        // before the switch.
        Text(
            modifier = Modifier.weight(1f).padding(end = Spacing.m),
            text = title,
            style = Typography.HeadingStyles.body,
            color = if (enabled) {
                ThemeProvider.colors.actionText
            } else {
                ThemeProvider.colors.disabledContent
            },
        )
        // The switch shows [checked] as passed, so the caller must update it in onCheckedChange.
        // When disabled it ignores taps and the title turns disabledContent.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = AppSwitchDefaults.switchColors(),
        )
    }
}
