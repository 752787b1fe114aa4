/*
 * Provides a small, always-enabled outlined icon-only button in the tonal variant by passing tonal
 * colors and border to OutlinedIconOnlyButtonSmall.
 */
package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppButtonDefaults

@Composable
fun OutlinedTonalIconOnlyButtonSmall(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: Int,
) {
    // Colors and border both use ButtonVariant.Tonal, so the fill and the outline match.
    OutlinedIconOnlyButtonSmall(
        modifier = modifier,
        enabled = true,
        iconRes = icon,
        colors = AppButtonDefaults.outlinedButtonColors(variant = ButtonVariant.Tonal),
        border = AppButtonDefaults.outlinedButtonBorderColors(variant = ButtonVariant.Tonal),
        onClick = onClick
    )
}
