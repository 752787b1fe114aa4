/*
 * Holds the text, style, color and line limit that TextWithDrawableStart renders.
 */
package components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class TextProperties(
    val text: String,
    val textStyle: TextStyle,
    val textColor: Color,
    val maxLines: Int = Integer.MAX_VALUE
)
