package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import designsystem.R
import theme.Spacing
import theme.Typography

/**
 * The composable gives UI appearance for scrollbar indicator content
 *
 * @param contentText Text that has to be displayed once indicator becomes visible with selected item
 * @param backgroundColor Background color of indicator view
 * @param textColor Text color of indicator text message
 */
@Composable
internal fun IndicatorContent(
    contentText: String,
    backgroundColor: Color,
    textColor: Color,
) {
    // Height is fixed and width has the same minimum, so short text gives a square and longer text
    // widens it. The bottom-end corner stays square. Padding comes after clip and background, so
    // it insets the text while the background still fills the box.
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.scrollbar_indicator_size))
            .widthIn(min = dimensionResource(R.dimen.scrollbar_indicator_size))
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.scrollbar_indicator_corner_radius),
                    topEnd = dimensionResource(R.dimen.scrollbar_indicator_corner_radius),
                    bottomStart = dimensionResource(R.dimen.scrollbar_indicator_corner_radius),
                ),
            )
            .background(backgroundColor)
            .padding(horizontal = Spacing.m),
        contentAlignment = Alignment.Center,
    ) {
        // Centred text keeps short labels in the middle of the square.
        Text(
            text = contentText,
            modifier = Modifier,
            color = textColor,
            style = Typography.headingLarge,
            textAlign = TextAlign.Center,
        )
    }
}
