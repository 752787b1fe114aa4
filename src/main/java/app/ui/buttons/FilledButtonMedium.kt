/*
 * Wraps the Material3 Button as a filled medium button and sets its pill shape, app filled colors,
 * medium padding and flat elevation. It places ButtonComponent inside at Medium size. Callers
 * supply the click handler, text, enabled flag and optional icon id.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import theme.AppButtonDefaults

@Composable
fun FilledButtonMedium(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    @DrawableRes icon: Int? = null,
) {
    // The minimum height from the dimension resource applies only where incoming constraints leave
    // height open, so a size set earlier in the caller's modifier takes precedence.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.separator_height)),
        enabled = enabled,
        shape = pillShape,
        colors = AppButtonDefaults.filledButtonColors(),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp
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
