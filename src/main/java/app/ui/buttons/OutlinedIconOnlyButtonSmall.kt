/*
 * Provides two overloads of a small, pill-shaped outlined button holding one icon. The first
 * resolves default colors and an enabled-aware border from AppButtonDefaults and delegates to the
 * second. The second takes colors and border from the caller and does the actual drawing. Callers
 * wanting custom styling call the second directly. Neither overload gives enabled a default, so it
 * must always be passed.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import designsystem.R
import modifiers.iconButtonSize
import theme.AppButtonDefaults

/**
 * Small outlined button showing only an icon, with the default colors and border.
 */
@Composable
fun OutlinedIconOnlyButtonSmall(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit
) {
    val colors = AppButtonDefaults.outlinedButtonColors()
    // The border depends on enabled, so it is resolved here from the flag before delegating,
    // rather than being fixed once.
    val border = AppButtonDefaults.outlinedButtonBorderColors(enabled)
    OutlinedIconOnlyButtonSmall(
        modifier = modifier,
        enabled = enabled,
        iconRes = iconRes,
        colors = colors,
        border = border,
        onClick = onClick
    )
}

/**
 * Small outlined button showing only an icon, with caller-supplied colors and border.
 */
@Composable
fun OutlinedIconOnlyButtonSmall(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    @DrawableRes iconRes: Int,
    colors: ButtonColors,
    border: BorderStroke,
    onClick: () -> Unit
) {
    // Enabled is forwarded to Material, which then ignores clicks and draws with the disabled
    // entries of the given colors.
    androidx.compose.material3.OutlinedButton(
        onClick = onClick,
        modifier = modifier.iconButtonSize(dimensionResource(R.dimen.icon_only_button_small_size)),
        enabled = enabled,
        shape = pillShape,
        colors = colors,
        border = border,
        contentPadding = paddingSmall,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.icon_only_button_small_icon_size)),
        )
    }
}
