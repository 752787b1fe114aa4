package theme

import androidx.compose.ui.graphics.Color

/** The text buttons' colours: unspecified falls back to the theme's action text colour. */
object ButtonColors {
    object Text {
        val color: Color = Color.Unspecified
    }
}
