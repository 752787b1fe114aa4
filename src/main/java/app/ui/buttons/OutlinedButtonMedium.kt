/*
 * Wraps the Material3 OutlinedButton as an outlined medium button with pill shape, medium padding
 * and ButtonComponent inside at Medium size. The variant selects both the colors and the border.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import theme.AppButtonDefaults

@Composable
fun OutlinedButtonMedium(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    variant: ButtonVariant = ButtonVariant.Default,
    @DrawableRes icon: Int? = null,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.separator_height)),
        enabled = enabled,
        shape = pillShape,
        colors = AppButtonDefaults.outlinedButtonColors(variant),
        border = AppButtonDefaults.outlinedButtonBorderColors(
            enabled = enabled,
            variant = variant,
        ),
        contentPadding = ButtonPaddings.mediumButtonPadding,
    ) {
        ButtonComponent(
            text = text,
            size = ButtonSize.Medium,
            icon = icon,
        )
    }
}
