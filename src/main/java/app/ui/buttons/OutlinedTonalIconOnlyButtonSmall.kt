package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ButtonDefaults

/**
 * Always enabled, and both fill and border colors use the Tonal variant so the two stay matched.
 */
@Composable
fun OutlinedTonalIconOnlyButtonSmall(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: Int,
) {
    OutlinedIconOnlyButtonSmallStyled(
        modifier = modifier,
        enabled = true,
        icon = icon,
        colors = ButtonDefaults.outlinedButtonColors(buttonVariant = ButtonVariant.Tonal),
        borderColors = ButtonDefaults.outlinedButtonBorderColors(buttonVariant = ButtonVariant.Tonal),
        onClick = onClick
    )
}
