/*
 * Renders a medium, pill-shaped outlined button holding one icon. The variant goes to
 * AppButtonDefaults for both the content colors and the border. The enabled flag goes to both the
 * Material button and the border lookup, so the disabled look comes from those two sources
 * together.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import designsystem.R
import modifiers.iconButtonSize
import theme.AppButtonDefaults

/**
 * Medium outlined button showing only an icon, styled by [variant].
 */
@Composable
fun OutlinedIconOnlyButtonMedium(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    variant: ButtonVariant = ButtonVariant.Default,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
) {
    val outlinedButtonColors = AppButtonDefaults.outlinedButtonColors(variant = variant)

    androidx.compose.material3.OutlinedButton(
        onClick = onClick,
        modifier = modifier.iconButtonSize(dimensionResource(R.dimen.icon_only_button_medium_size)),
        enabled = enabled,
        shape = pillShape,
        colors = outlinedButtonColors,
        border = AppButtonDefaults.outlinedButtonBorderColors(enabled, variant),
        contentPadding = paddingMedium,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.icon_only_button_medium_icon_size))
        )
    }
}
