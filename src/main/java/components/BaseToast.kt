/*
 * Draws a dismissible toast bar. BaseToast lays out a full-width row with 8dp rounded corners that
 * holds the message and a close button. ConfirmedToast passes it the theme's surface and onSurface
 * colours. Tapping the close button only invokes onCloseClick, so the caller must hide the toast
 * from that callback.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import icons.DrawableIds
import theme.ThemeProvider
import theme.Typography

@Composable
fun BaseToast(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    contentColor: Color,
    text: String,
    onCloseClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A spacer is placed only on the leading side because the 48dp button's own area already
        // gives the 16dp icon its trailing inset.
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the text all the width left after the spacer and the button, so a long
        // message wraps instead of pushing the button out of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            text = text,
            color = contentColor,
            style = Typography.captionLarge
        )
        IconButton(
            modifier = Modifier.size(48.dp),
            onClick = onCloseClick
        ) {
            // The icon is tinted with contentColor, the same colour as the text, so the text and
            // the icon always match.
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(DrawableIds.close),
                contentDescription = null,
                tint = contentColor
            )
        }
    }
}

@Composable
fun ConfirmedToast(
    modifier: Modifier = Modifier,
    text: String,
    onCloseClick: () -> Unit
) {
    BaseToast(
        modifier = modifier,
        backgroundColor = ThemeProvider.colors.surface,
        contentColor = ThemeProvider.colors.onSurface,
        text = text,
        onCloseClick = onCloseClick
    )
}
