/*
 * Wraps the Material3 TextButton as a borderless medium button with pill shape and medium padding.
 * It places ButtonComponent inside at Medium size.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppButtonDefaults

@Composable
fun GhostButtonMedium(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    bgColor: Color = Color.Unspecified,
    @DrawableRes icon: Int? = null,
) {
    // Unlike the filled and outlined wrappers, this one applies no minimum height.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = pillShape,
        colors = AppButtonDefaults.ghostButtonColors(contentColor = bgColor),
        contentPadding = ButtonPaddings.mediumButtonPadding,
    ) {
        ButtonComponent(
            text = text,
            size = ButtonSize.Medium,
            icon = icon,
        )
    }
}
