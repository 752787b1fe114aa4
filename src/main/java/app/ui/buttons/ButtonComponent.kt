/*
 * Lays out the content shared by the medium button wrappers: an optional icon followed by centered
 * text in one row. The ButtonSize picks both the icon edge length and the text style. Each wrapper
 * provides the button shell and passes its size here.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.Typography

@Composable
fun ButtonComponent(
    text: String,
    size: ButtonSize,
    @DrawableRes icon: Int? = null,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // With no icon id, no Icon is emitted, so the 8.dp spacing only appears when an icon and
        // the text are both present.
        icon?.let {
            // A null content description leaves the icon out of accessibility, so the text carries
            // the meaning.
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(sizeIconSize(size)),
            )
        }
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = textStyleFor(size),
        )
    }
}

/**
 * Gives the icon edge length per size, for example Medium gives an 18.dp square.
 */
private fun sizeIconSize(size: ButtonSize): Dp = when (size) {
    ButtonSize.Small -> 16.dp
    ButtonSize.Medium -> 18.dp
    ButtonSize.Large -> 20.dp
}


/**
 * The when covers every enum value, so adding a size needs a branch here and in sizeIconSize.
 */
private fun textStyleFor(size: ButtonSize): TextStyle = when (size) {
    ButtonSize.Small -> Typography.labelSmall
    ButtonSize.Medium -> Typography.bodyMedium
    ButtonSize.Large -> Typography.bodyLarge
}
