/*
 * Turns a nullable ARGB color int into a Compose Color, or returns the given default when it is
 * null.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun getTextColor(color: Int?, defaultColor: Color): Color {
    return if (color != null) Color(color) else defaultColor
}
