/*
 * Draws one settings menu row as a text button, with a leading icon from iconRes, the label
 * filling the middle and a fixed arrow icon at the end. Paddings, ripple radius, letter spacing
 * and elevation all come from the given ButtonPaddingValues, so rows that share one style object
 * look alike. The caller owns the click handling through onClick.
 */
package com.dravono.apps.android.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import theme.ThemeProvider
import theme.Typography
import app.di.DrawableIds
import style.ButtonPaddingValues

/**
 * trailingIconDescription is the content description of the leading icon drawn from iconRes, while
 * the arrow's description is fixed text.
 */
@Composable
fun MenuButton(
    onClick: () -> Unit,
    text: String,
    textColor: Color = Color.Unspecified,
    iconRes: Int,
    trailingIconDescription: String,
    menuButtonStyleData: ButtonPaddingValues
) {
    // All four elevation states use one value, so the button neither rises nor sinks when pressed,
    // hovered or focused. The interaction source is remembered so it survives recomposition.
    // Inside the button's row, weight(1f) gives the label all the space the two icons leave, which
    // pushes the arrow to the far end. TextAlign.Justify only spreads words when the label wraps.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .padding(
                top = menuButtonStyleData.topPadding,
                bottom = menuButtonStyleData.bottomPadding
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = false,
                    radius = menuButtonStyleData.rippleRadius
                ),
                onClick = onClick
            ),
        colors = ButtonDefaults.textButtonColors(
            // Falls back to the theme color when no text color is given
            contentColor = textColor.takeIf { it != Color.Unspecified } ?: ThemeProvider.colors.primary
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = menuButtonStyleData.elevation,
            pressedElevation = menuButtonStyleData.elevation,
            hoveredElevation = menuButtonStyleData.elevation,
            focusedElevation = menuButtonStyleData.elevation
        ),
        contentPadding = ButtonDefaults.TextButtonContentPadding,
        content = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = trailingIconDescription,
            )
            Text(
                modifier = Modifier
                    .padding(start = menuButtonStyleData.textStartPadding)
                    .weight(1f),
                text = text,
                letterSpacing = menuButtonStyleData.letterSpacing,
                style = Typography.bodySmall,
                textAlign = TextAlign.Justify
            )
            Icon(
                painter = painterResource(DrawableIds.arrowIcon),
                contentDescription = "Arrow icon",
            )
        }
    )
}
