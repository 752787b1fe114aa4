/*
 * Draws a full-width, pill-shaped login button whose whole surface is clickable, shows a bounded
 * ripple on press and calls the supplied callback on each tap.
 */
package com.dravono.apps.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import resources.R

@Composable
fun LoginButton(
    onLoginClick: () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition and keeps press state
    // between the clickable and its ripple.
    val interactionSource = remember { MutableInteractionSource()  }
    // Modifier order matters here: padding comes first, so Spacing.m acts as an untouchable outer
    // margin; clip precedes background and clickable, so the color and ripple follow the rounded
    // shape, where 50 percent corners give fully round ends.
    Box(
        modifier = Modifier
                .fillMaxWidth()
                .padding(all = Spacing.m)
                .clip(RoundedCornerShape(50))
                .background(ThemeProvider.colors.primary)
                .clickable(
                        onClick = { onLoginClick() },
                        interactionSource = interactionSource,
                        indication = ripple(
                                bounded = true
                        )
                ),
        contentAlignment = Alignment.Center
    ) {
        // The label's vertical Spacing.s padding, not a fixed size, sets the button's height; the
        // localized text is uppercased at each composition.
        Text(
                text = stringResource(R.string.login).uppercase(),
                style = Typography.bodySmall,
                color = ThemeProvider.colors.onPrimary,
                letterSpacing = 0.1.em,
                modifier = Modifier.padding(vertical = Spacing.s)
        )
    }
}
