/*
 * Holds each button size's content padding as horizontal/vertical pairs. The medium wrappers use
 * mediumButtonPadding.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object ButtonPaddings {
    /**
     * Large 24/14.
     */
    val largeButtonPadding = PaddingValues(horizontal = 24.dp, vertical = 14.dp)

    /**
     * Medium 20/12. Used by the medium buttons.
     */
    val mediumButtonPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp)

    /**
     * Small 16/8.
     */
    val smallButtonPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
}
