/*
 * Draws an icon, a fixed gap and a piece of text in a vertically centered row. The icon's painter
 * and tint come from DrawableProperties, and the text's content, style, color and line limit come
 * from TextProperties.
 */
package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.presentation.DimenIds
import app.presentation.StringIds

@Composable
fun TextWithDrawableStart(
    modifier: Modifier = Modifier,
    drawableProperties: DrawableProperties,
    textProperties: TextProperties
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon size and the gap come from shared dimension resources, not from parameters, so
        // every use of this row has the same icon size and spacing.
        Icon(
            painter = painterResource(id = drawableProperties.icon),
            contentDescription = stringResource(StringIds.iconContentDescription),
            modifier = Modifier.size(dimensionResource(DimenIds.drawableStartIconSize)),
            tint = drawableProperties.color
        )
        Spacer(modifier = Modifier.width(dimensionResource(DimenIds.drawableStartSpacing)))
        // With the default maxLines of Integer.MAX_VALUE the text wraps freely. The ellipsis
        // appears only when a caller sets a smaller limit.
        Text(
            text = textProperties.text,
            color = textProperties.textColor,
            style = textProperties.textStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = textProperties.maxLines
        )
    }
}
