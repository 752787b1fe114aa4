package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** A label with a switch after it; the switch reports the new value and shows what the caller passes back. */
@Composable
fun swapCheckBoxWithLabel(
    label: String,
    checked: Boolean,
    onCheckChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = Spacing.m, vertical = Spacing.s),
        horizontalArrangement = Arrangement.spacedBy(Spacing.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, style = Typography.HeadingStyles.body, color = ThemeProvider.colors.textPrimary)
        Switch(checked = checked, onCheckedChange = onCheckChange)
    }
}
